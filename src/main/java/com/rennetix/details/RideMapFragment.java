/*
 * Shows a ride's GPS route on a Mapbox map and lets the user switch between three map styles from
 * a panel that slides in and out. onCreateView binds the views, starts the map and asks for it
 * asynchronously. onMapReady stores the MapboxMap, configures it, draws the route from
 * DetailsActivity's GPX data and fits the camera to that route. The lifecycle overrides forward
 * each event to MapView, which needs them to work. The panel and its button move together by a
 * fixed 154 dp offset tracked by mapTypesDisplayed, and selectedMapType stops a repeated tap on
 * the current style from reloading it.
 */
package com.rennetix.details;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.rennetix.R;
import com.rennetix.models.FitnessItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RideMapFragment  extends Fragment implements OnMapReadyCallback {
    /**
     * Values for selectedMapType; they are only compared for equality.
     */
    private static final int MAP_TYPE_DEFAULT = 0;
    private static final int MAP_TYPE_SATELLITE = 1;
    private static final int MAP_TYPE_TERRAIN = 2;

    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.imgMapType)
    ImageView imgMapType;
    @Bind(R.id.relMapTypes)
    RelativeLayout relMapTypes;
    @Bind(R.id.txtMapType)
    TextView txtMapType;
    @Bind(R.id.imgTypeDefault)
    ImageView imgTypeDefault;
    @Bind(R.id.txtTypeDefault)
    TextView txtTypeDefault;
    @Bind(R.id.imgTypeSatellite)
    ImageView imgTypeSatellite;
    @Bind(R.id.txtTypeSatellite)
    TextView txtTypeSatellite;
    @Bind(R.id.imgTypeTerrain)
    ImageView imgTypeTerrain;
    @Bind(R.id.txtTypeTerrain)
    TextView txtTypeTerrain;

    /**
     * Null until onMapReady and again after onDestroyView; drawPolygon checks it, so a call made
     * before the map is ready does nothing.
     */
    private MapboxMap mapboxMap;
    /**
     * The host activity, cast in onCreateView; it supplies the GPX data for the route.
     */
    private DetailsActivity detailsActivity;

    /**
     * Pixel distance that the panel and button slide: 154 dp converted for the device.
     */
    private float height;

    private int selectedMapType = MAP_TYPE_DEFAULT;
    /**
     * True means the panel and button sit height pixels below their layout position, which is
     * where hideMapTypesLayout puts them. False means they are at their layout position. The first
     * changeMapStyle call therefore slides them up into place.
     */
    private boolean mapTypesDisplayed = true;

    /**
     * Set once the route polyline is added, so drawPolygon adds it at most once per view; it is
     * reset in onDestroyView.
     */
    private boolean routeDrawn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ride_map, container, false);
        ButterKnife.bind(this, rootView);

        // The cast assumes the host is DetailsActivity; any other host fails here with
        // ClassCastException.
        detailsActivity = (DetailsActivity) getActivity();

        // Uses detailsActivity as the context, so it must come after the cast.
        height = UIUtils.dpToPxRounded(154, detailsActivity);

        // MapView must receive onCreate before the style is set and the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.setStyleUrl(Theme.get().mapStyleUrl);
        mapView.getMapAsync(this);

        txtMapType.setTypeface(FontManager.get().gtRegular);
        txtTypeDefault.setTypeface(FontManager.get().gtRegular);
        txtTypeSatellite.setTypeface(FontManager.get().gtRegular);
        txtTypeTerrain.setTypeface(FontManager.get().gtRegular);

        // Runs with zero duration, so the panel starts offset by height without a visible slide.
        // height must already be set above, or the offset would be zero.
        hideMapTypesLayout();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the map along with the view, then unbinds and resets all state, so a new
        // onCreateView starts with the default style, the offset flag set and no route.
        mapView.onDestroy();
        ButterKnife.unbind(this);
        mapboxMap = null;
        routeDrawn = false;
        selectedMapType = MAP_TYPE_DEFAULT;
        mapTypesDisplayed = true;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        LocationComponent locationComponent = mapboxMap.getLocationComponent();
        locationComponent.setLocationComponentEnabled(true);

        this.mapboxMap.setMaxZoomPreference(16);

        UiSettings uiSettings = this.mapboxMap.getUiSettings();
        // When the settings are null, gestures and controls keep the map's defaults.
        if (uiSettings != null) {
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setAttributionEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setDeselectMarkersOnTap(true);
            uiSettings.setLogoEnabled(false);
        }

        // Draws the route now that mapboxMap is set. drawPolygon is public, and routeDrawn keeps
        // any extra call from adding a second line.
        drawPolygon(detailsActivity.getGpxData());
    }

    /**
     * When mapTypesDisplayed is true, both views slide up by height in an accelerating 400 ms
     * animation and the button turns red. Otherwise they slide back down, decelerating, and the
     * button turns gray. The flag flips either way.
     */
    @OnClick({R.id.imgClose, R.id.imgMapType})
    public void changeMapStyle() {
        if (mapTypesDisplayed) {
            relMapTypes.animate().setDuration(400).translationYBy(-height)
                    .setInterpolator(new AccelerateInterpolator()).start();
            imgMapType.animate().setDuration(400).translationYBy(-height)
                    .setInterpolator(new AccelerateInterpolator()).start();
            imgMapType.setImageResource(R.mipmap.btn_map_type_red);
            mapTypesDisplayed = false;
        } else {
            relMapTypes.animate().setDuration(400).translationYBy(height)
                    .setInterpolator(new DecelerateInterpolator()).start();
            imgMapType.animate().setDuration(400).translationYBy(height)
                    .setInterpolator(new DecelerateInterpolator()).start();
            imgMapType.setImageResource(R.mipmap.btn_map_type_gray);
            mapTypesDisplayed = true;
        }
    }

    /**
     * Highlights the default icon, clears the other two and switches back to the theme's style.
     * Does nothing if default is already selected, so the style is not reloaded.
     */
    @OnClick(R.id.linTypeDefault)
    public void onDefaultTypeSelected() {
        if (selectedMapType != MAP_TYPE_DEFAULT) {
            imgTypeDefault.setBackgroundColor(getResources().getColor(R.color.red));
            imgTypeSatellite.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            imgTypeTerrain.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            mapView.setStyleUrl(Theme.get().mapStyleUrl);

            selectedMapType = MAP_TYPE_DEFAULT;
        }
    }

    /**
     * Same pattern as the default case, but it highlights satellite and loads the public satellite
     * style.
     */
    @OnClick(R.id.linTypeSatellite)
    public void onSatelliteTypeSelected() {
        if (selectedMapType != MAP_TYPE_SATELLITE) {
            imgTypeDefault.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            imgTypeSatellite.setBackgroundColor(getResources().getColor(R.color.red));
            imgTypeTerrain.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            mapView.setStyleUrl("mapbox://styles/mapbox/satellite-v9");

            selectedMapType = MAP_TYPE_SATELLITE;
        }
    }

    /**
     * Same pattern again, but it highlights terrain and loads the public outdoors style.
     */
    @OnClick(R.id.linTypeTerrain)
    public void onTerrainTypeSelected() {
        if (selectedMapType != MAP_TYPE_TERRAIN) {
            imgTypeDefault.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            imgTypeSatellite.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            imgTypeTerrain.setBackgroundColor(getResources().getColor(R.color.red));

            mapView.setStyleUrl("mapbox://styles/mapbox/outdoors-v10");

            selectedMapType = MAP_TYPE_TERRAIN;
        }
    }

    /**
     * Turns each FitnessItem's latitude and longitude, in list order, into a LatLng, draws them as
     * one polyline of width 3, then fits the camera. Does nothing when the map is not ready, the
     * route is already drawn, or data is null or empty; a skipped call is not queued for later.
     */
    public void drawPolygon(List<FitnessItem> data) {
        if (mapboxMap != null && !routeDrawn && data != null && data.size() > 0) {
            List<LatLng> entries = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                entries.add(new LatLng(data.get(i).getLatitude(), data.get(i).getLongitude()));
            }

            mapboxMap.addPolyline(new PolylineOptions().addAll(entries).color(Color.parseColor("#ed1b2e")).width(3));
            routeDrawn = true;

            moveToBounds(entries);
        }
    }

    /**
     * Skips fitting for fewer than two points, leaving the camera where it is. The 100 is the
     * padding in pixels kept around the route's bounds.
     */
    private void moveToBounds(List<LatLng> entries) {
        if (entries != null && entries.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < entries.size(); i++) {
                builder.include(entries.get(i));
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            mapboxMap.moveCamera(cu);
        }
    }

    /**
     * The offsets are relative, so each call pushes the views another height further down.
     */
    private void hideMapTypesLayout() {
        relMapTypes.animate().setDuration(0).translationYBy(height).start();
        imgMapType.animate().setDuration(0).translationYBy(height).start();
    }
}
