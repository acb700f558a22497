// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (Mapbox Maps SDK 6.x, not usable here): keeps
// the camera, markers, polylines and listeners of one stand-in MapView, which draws them.
package com.mapbox.mapboxsdk.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a {@link MapView}, handed out through getMapAsync. The camera starts at 0,0 zoom
 * 0 and stays within the zoom preferences (0 to 25.5 unless set).
 */
public final class MapboxMap {

    /** Duration of animateCamera without a duration, as in the real SDK. */
    static final int DEFAULT_ANIMATION_MS = 300;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Projection projection;
    private final LocationComponent locationComponent;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private ValueAnimator cameraAnimator;
    private OnScrollListener onScrollListener;
    private InfoWindowAdapter infoWindowAdapter;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
        this.projection = new Projection(mapView, this);
        this.locationComponent = new LocationComponent(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /**
     * The style URL last given to the MapView.
     */
    public String getStyleUrl() {
        return mapView.getStyleUrl();
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        setCamera(cameraPosition);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        setCamera(cameraPosition);
    }

    /**
     * Jumps to the camera at once, stopping a running animation.
     */
    public void moveCamera(CameraUpdate update) {
        cancelCameraAnimation();
        setCamera(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS);
    }

    /**
     * Moves target and zoom evenly in latitude, longitude and zoom over durationMs on the main
     * looper; the end position is exact.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        cancelCameraAnimation();
        final CameraPosition start = cameraPosition;
        final CameraPosition end = clamp(update.getCameraPosition(this));
        if (durationMs <= 0) {
            setCamera(end);
            return;
        }
        cameraAnimator = ValueAnimator.ofFloat(0f, 1f);
        cameraAnimator.setDuration(durationMs);
        cameraAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cameraAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double f = animation.getAnimatedFraction();
                LatLng target = new LatLng(
                        start.target.getLatitude() + (end.target.getLatitude() - start.target.getLatitude()) * f,
                        start.target.getLongitude() + (end.target.getLongitude() - start.target.getLongitude()) * f);
                setCamera(new CameraPosition(target, start.zoom + (end.zoom - start.zoom) * f));
            }
        });
        cameraAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setCamera(end);
            }
        });
        cameraAnimator.start();
    }

    /**
     * The camera that shows the whole box with padding (left, top, right, bottom) pixels kept free.
     * Before the view is measured the zoom stays as it is and only the target moves.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.mercatorX(bounds.getLonWest());
        double east = Projection.mercatorX(bounds.getLonEast());
        double north = Projection.mercatorY(bounds.getLatNorth());
        double south = Projection.mercatorY(bounds.getLatSouth());
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));

        double availableWidth = mapView.getWidth() - padding[0] - padding[2];
        double availableHeight = mapView.getHeight() - padding[1] - padding[3];
        double zoom = cameraPosition.zoom;
        if (availableWidth > 0 && availableHeight > 0) {
            double scale = Math.min(availableWidth / ((east - west) * Projection.TILE_SIZE),
                    availableHeight / ((south - north) * Projection.TILE_SIZE));
            zoom = Math.log(scale) / Math.log(2);
        }
        return clamp(new CameraPosition(center, zoom));
    }

    /**
     * Called with each drag of the map.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Moves the camera by a screen distance, as a drag does, and tells the scroll listener.
     */
    void scrollBy(float dx, float dy) {
        cancelCameraAnimation();
        double scale = Projection.worldSize(cameraPosition.zoom);
        double x = Projection.mercatorX(cameraPosition.target.getLongitude()) - dx / scale;
        double y = Projection.mercatorY(cameraPosition.target.getLatitude()) - dy / scale;
        setCamera(new CameraPosition(new LatLng(Projection.latitude(y), Projection.longitude(x)), cameraPosition.zoom));
        if (onScrollListener != null) {
            onScrollListener.onScroll();
        }
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = clamp(position);
        mapView.invalidateMap();
    }

    private CameraPosition clamp(CameraPosition position) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom);
    }

    private void cancelCameraAnimation() {
        if (cameraAnimator != null) {
            ValueAnimator running = cameraAnimator;
            cameraAnimator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    // Annotations

    public MarkerView addMarker(MarkerViewOptions options) {
        MarkerView marker = options.getMarker();
        marker.setMapboxMap(this);
        markers.add(marker);
        mapView.invalidateMap();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        mapView.invalidateMap();
        return polyline;
    }

    /**
     * A copy, so callers may remove markers while going through it.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    List<Polyline> getPolylines() {
        return polylines;
    }

    public void updateMarker(Marker marker) {
        mapView.invalidateMap();
    }

    public void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            marker.setMapboxMap(null);
            mapView.deselectMarker(marker);
            mapView.invalidateMap();
        }
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        for (Marker marker : getMarkers()) {
            removeMarker(marker);
        }
        polylines.clear();
        mapView.invalidateMap();
    }

    /**
     * Supplies the view shown above a tapped marker.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Redraws the map, for changes the map cannot see itself (a new location fix).
     */
    public void triggerRepaint() {
        mapView.invalidateMap();
    }

    /**
     * Draws the map layer (not the info window) into a bitmap of the view's size and hands it over
     * on the main looper.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(mapView.drawSnapshot());
            }
        });
    }

    void onStart() {
        locationComponent.onStart();
    }

    void onStop() {
        locationComponent.onStop();
    }

    void onDestroy() {
        cancelCameraAnimation();
        locationComponent.onDestroy();
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
