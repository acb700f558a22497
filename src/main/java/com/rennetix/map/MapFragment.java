/*
 * Shows a map of the user's position and, while recording or live tracking is on, of friends'
 * positions returned by the server. Location fixes arrive from MainActivity through
 * onLocationChanged. The first fix centres the camera and turns on the location puck, and once a
 * Facebook id exists it starts a 15 second polling loop on a Handler. Each poll sends the own
 * position and the visible bounds, then reconciles the friend markers, whose titles are Facebook
 * ids, against the reply. Both MapViews get every lifecycle call forwarded, while a Facebook login
 * flow, a three-mode centre button and a tooltip share the same fields.
 */
package com.rennetix.map;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.BaseFragment;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.databinding.FragmentMapBinding;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.dialogs.LoginFacebookDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.ILocationChange;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.models.v2.FriendData;
import com.rennetix.models.v2.UserLocation;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.CircleTransformation;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, MapboxMap.InfoWindowAdapter,
        MapboxMap.OnScrollListener, PermissionsListener, ILocationChange {

    /**
     * Centre-button modes cycled by onCenterIconClicked: NOT_CENTERED goes to CENTERED, CENTERED
     * goes to LOCKED (red icon), and a tap in LOCKED makes the camera follow GPS; any map scroll
     * returns to NOT_CENTERED.
     */
    public static final int MAP_MODE_NOT_CENTERED = 0;
    public static final int MAP_MODE_CENTERED = 1;
    public static final int MAP_MODE_LOCKED = 2;

    /**
     * These fields are package-private so the binder in the same package can assign them during
     * ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.relRoot)
    RelativeLayout relRoot;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.mapViewEmpty)
    MapView mapViewEmpty;
    @Bind(R.id.imgCenter)
    ImageView imgCenter;
    @Bind(R.id.imgLiveTracking)
    ImageView imgLiveTracking;
    @Bind(R.id.viewOverlay)
    View viewOverlay;
    @Bind(R.id.txtMap)
    TextView txtMap;
    @Bind(R.id.progressBar)
    SmoothProgressBar progressBar;

    private CallbackManager callbackManager;
    private MapboxMap mapboxMap;
    private PermissionsManager permissionsManager;
    /**
     * Current centre-button mode; only onCenterIconClicked and onScroll change it.
     */
    private int mapMode = MAP_MODE_NOT_CENTERED;
    /**
     * Set by the first poll that passes the token check; onFragmentVisibilityChanged refreshes
     * only after that.
     */
    private boolean isGettingFriendUpdates = false;
    /**
     * Last friend list from a successful reply, which getInfoWindow uses to look up names; it is
     * null until such a reply arrives.
     */
    private List<FriendData> friends;
    /**
     * Non-null while the polling loop runs. onLocationChanged starts the loop only when it is
     * null, and onDestroyView nulls it so a new view can start polling again.
     */
    private Handler handler;
    private ToolTipsManager toolTipsManager;
    /**
     * Limits the tooltip to one showing per fragment instance; it is never reset.
     */
    private boolean isLiveTrackingToolbarShown;
    /**
     * Keeps the invite marker to one per map; clearMap resets it so the next successful reply adds
     * it again.
     */
    private boolean isInviteFriendsMarkerAdded;
    /**
     * Mirrors the live_tracking_enabled preference, which is loaded in onCreateView and written
     * back on every change.
     */
    private boolean liveTracking;
    /**
     * Last fix from onLocationChanged; polling, centring and the centre button read it.
     */
    private Location location;
    /**
     * Time the map was last hidden, in milliseconds; 0 until the first hide.
     */
    private long timeVisibilityChanged;
    /**
     * Becomes true only when enabling the location component did not throw; the first fix relies
     * on it to centre the camera once.
     */
    private boolean locationEnabled = false;
    /**
     * Picasso holds Target instances only weakly, so this set keeps each marker image load
     * reachable until its callback removes it.
     */
    private final Set<Target> pendingTargets = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMapBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false);
        View view = binding.getRoot();
        binding.setTheme(Theme.get());
        // Must run before any bound field is used below, since it fills mapView, txtMap and the
        // other views.
        ButterKnife.bind(this, view);

        // A MapView needs onCreate with the saved state before other calls; getMapAsync later
        // delivers onMapReady to this fragment.
        mapView.onCreate(savedInstanceState);
        mapView.setStyleUrl(Theme.get().mapStyleUrl);
        mapView.getMapAsync(this);

        // The second map only gets a style here; no map callback is requested for it.
        mapViewEmpty.onCreate(savedInstanceState);
        mapViewEmpty.setStyleUrl(Theme.get().emptyMapStyleUrl);

        txtMap.setTypeface(FontManager.get().gtRegular);

        // Restores live tracking from preferences, off by default, and shows the matching icon.
        liveTracking = SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "live_tracking_enabled", false);
        if (liveTracking) {
            imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking);
        } else {
            imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking_off);
        }

        // Receives Facebook login results, which onActivityResult forwards.
        callbackManager = CallbackManager.Factory.create();

        // Dismissing the tooltip by any means fades out the overlay that showLiveTrackingToolbar
        // faded in.
        toolTipsManager = new ToolTipsManager(new ToolTipsManager.TipListener() {
            @Override
            public void onTipDismissed(View view, int anchorViewId, boolean byUser) {
                UIUtils.animateHide(viewOverlay, 300);
            }
        });

        ((MainActivity) getActivity()).setLocationChange(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback is forwarded to both MapViews, as the MapView API requires of
        // its host.
        mapView.onStart();
        mapViewEmpty.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        mapViewEmpty.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mapViewEmpty.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mapViewEmpty.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        mapViewEmpty.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
        mapViewEmpty.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued polls are removed before the maps are destroyed so no posted runnable runs
        // against them afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mapView.onDestroy();
        mapViewEmpty.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the login started in loginWithFacebook report to its IFbLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // With permission already granted, the map is configured at once. Otherwise
        // PermissionsManager asks the user, and the answer comes back through
        // onRequestPermissionsResult to onPermissionResult, which calls mapReady.
        if(PermissionsManager.areLocationPermissionsGranted(activity)) {
            UiSettings uiSettings = mapboxMap.getUiSettings();
            if(uiSettings!=null) {
                uiSettings.setAllGesturesEnabled(true);
                uiSettings.setAttributionEnabled(false);
                uiSettings.setCompassEnabled(false);
                uiSettings.setDeselectMarkersOnTap(true);
                uiSettings.setLogoEnabled(false);
            }
            mapReady();
        } else {
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(activity);
        }

        // The listeners and the minimum zoom of 8 are set in both branches, whatever the
        // permission state.
        mapboxMap.setOnScrollListener(this);
        mapboxMap.setInfoWindowAdapter(this);
        mapboxMap.setMinZoomPreference(8);
    }

    /**
     * Activates the location component with a red tint, leaves the camera free and keeps the puck
     * hidden until onLocationChanged enables it on the first fix; needs mapboxMap to be set
     * already.
     */
    private void mapReady() {
        LocationComponent locationComponent = mapboxMap.getLocationComponent();
        LocationComponentOptions locationComponentOptions = LocationComponentOptions.builder(activity)
                .foregroundTintColor(getResources().getColor(R.color.red))
                .accuracyColor(getResources().getColor(R.color.red))
                .build();
        locationComponent.activateLocationComponent(activity, locationComponentOptions);
        setTracking(CameraMode.NONE);
        setLocationComponentEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegates to the manager created in onMapReady, which then calls onPermissionResult.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if(granted) {
            mapReady();
        } else {
            AlertUtils.shortToast(R.string.permission_denied);
        }
    }

    /**
     * Values come from CameraMode: NONE lets the camera move freely, and TRACKING_GPS keeps it
     * following the puck.
     */
    private void setTracking(int tracking) {
        LocationComponent locationComponent = mapboxMap.getLocationComponent();
        locationComponent.setCameraMode(tracking);
    }

    public void setLocationComponentEnabled(boolean enabled){
        // Any exception, for instance while mapboxMap is still null, is ignored and leaves
        // locationEnabled unchanged, so the next fix tries again.
        try {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.setLocationComponentEnabled(enabled);
            this.locationEnabled = enabled;
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        View inflatedView;
        // The invite marker gets a bubble with a share button. Every other marker is a friend
        // whose title is a Facebook id, shown by name when that id is in the last friend list.
        if (marker.getTitle().equals("Invite friends")) {
            inflatedView = LayoutInflater.from(activity).inflate(R.layout.info_window_invite_friends, null);
            ((TextView) (inflatedView.findViewById(R.id.txtMessage))).setTypeface(FontManager.get().gtRegular);
            ((TextView) (inflatedView.findViewById(R.id.txtButtonInvite))).setTypeface(FontManager.get().gtRegular);
            inflatedView.findViewById(R.id.txtButtonInvite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.share(getActivity(), getResources().getString(R.string.share_content));
                }
            });
        } else {
            inflatedView = LayoutInflater.from(activity).inflate(R.layout.info_window_title, null);
            int index = getFriendIndex(friends, marker.getTitle());
            // With index -1 the title view keeps its inflated content.
            if (index >= 0) {
                TextView txtTitle = ((TextView) (inflatedView.findViewById(R.id.txtTitle)));
                txtTitle.setTypeface(FontManager.get().gtRegular);
                txtTitle.setText(friends.get(index).getName());
            }
        }
        return inflatedView;
    }

    @Override
    public void onScroll() {
        // A user drag cancels centring or locking, so mode, icon and camera tracking all return to
        // the free state; drags in free mode change nothing.
        if (mapMode != MAP_MODE_NOT_CENTERED) {
            mapMode = MAP_MODE_NOT_CENTERED;
            imgCenter.setImageResource(R.mipmap.icn_center);
            setTracking(CameraMode.NONE);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        String facebookId = DataSingleton.get().getFacebookId();

        // Published through DataSingleton so code outside this fragment can read the latest fix.
        DataSingleton.get().setMapBoxLocation(location);

        if(mapboxMap!=null) {
            // Only the first successful enable moves the camera, to the fix at zoom 13; the centre
            // button's zoom toggle later compares against this 13.
            if(!locationEnabled) {
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location), 13.0));
                setLocationComponentEnabled(true);
            }
            // Polling needs a non-empty Facebook id and starts once per view; later fixes only
            // refresh location.
            if (handler == null && !TextUtils.isEmpty(facebookId)) {
                handler = new Handler();
                startGettingFriendUpdates();
            }
        }
    }

    @Override
    public void onFacebookLogOut() {
        // Logging out turns live tracking off, empties the map, saves the setting and reports the
        // new status through Utils.sendOnlineStatus.
        liveTracking = false;
        imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking_off);
        clearMap();
        SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "live_tracking_enabled", liveTracking);
        Utils.sendOnlineStatus(activity);
    }

    @OnClick(R.id.imgLiveTracking)
    public void liveTracking() {
        // Without a Facebook id the button opens the login dialog instead, and a successful login
        // then switches live tracking on.
        if (DataSingleton.get().getFacebookId() == null) {
            showLoginDialog();
        } else {
            liveTracking = !liveTracking;
            if (liveTracking) {
                imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking);
            } else {
                imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking_off);
            }
            // Turning tracking off removes all markers at once rather than waiting for the next
            // reply.
            if (!liveTracking) {
                clearMap();
            }
            // Using the button counts as having seen the tooltip, so showLiveTrackingToolbar no
            // longer shows it afterwards.
            SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "live_tracking_tooltip", false);
            SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "live_tracking_enabled", liveTracking);
            Utils.sendOnlineStatus(activity);
        }
    }

    /**
     * Polls friend locations every 15 seconds; while no token is available,
     * requests one and retries on the next tick.
     */
    public void startGettingFriendUpdates() {
        // Both branches repost this method, so the loop only ends when onDestroyView empties the
        // handler's queue; with an empty token, no request is sent on that tick.
        if (RenneTix.get().isTokenEmpty()) {
            RenneTix.get().retrieveToken();
            handler.postDelayed(new Runnable() {
                public void run() {
                    startGettingFriendUpdates();
                }
            }, 15000);
        } else {
            // Lets onFragmentVisibilityChanged know polling is under way.
            isGettingFriendUpdates = true;
            getFriendUpdates();
            handler.postDelayed(new Runnable() {
                public void run() {
                    startGettingFriendUpdates();
                }
            }, 15000);
        }
    }

    /**
     * Removes every marker, including the invite one, and resets the flag so the next successful
     * reply adds it again. Exceptions, such as when mapboxMap is still null, are ignored.
     */
    public void clearMap() {
        try {
            if (mapboxMap.getMarkers().size() > 0) {
                mapboxMap.clear();
            }
            isInviteFriendsMarkerAdded = false;
        } catch (Exception e) {
        }
    }

    /**
     * Sends the own location and the visible map region to the server and
     * moves, adds or removes friend markers according to the response.
     */
    public void getFriendUpdates() {
        // Nothing is sent unless a recording is running or live tracking is on.
        if (activity.isRecording() || liveTracking) {
            UserLocation userLocation = new UserLocation();
            // Own coordinates are sent only when Utils.getOnlineStatus allows it; otherwise
            // latitude and longitude go out as null, while the bounds are still sent.
            if (activity != null && Utils.getOnlineStatus(activity, activity.isRecording())) {
                userLocation.setLatitude((float) location.getLatitude());
                userLocation.setLongitude((float) location.getLongitude());
            } else {
                userLocation.setLatitude(null);
                userLocation.setLongitude(null);
            }
            // The visible region's north-west and south-east corners become the top-left and
            // bottom-right fields, narrowed to float.
            LatLngBounds latLngBounds = mapboxMap.getProjection().getVisibleRegion().latLngBounds;
            userLocation.setLatTopLeft((float)latLngBounds.getLatNorth());
            userLocation.setLngTopLeft((float)latLngBounds.getLonWest());
            userLocation.setLatBottomRight((float)latLngBounds.getLatSouth());
            userLocation.setLngBottomRight((float)latLngBounds.getLonEast());
            // Friends are asked for only while the activity reports the map as visible.
            userLocation.setReturnFriends(activity.isMapVisible());
            RenneTix.get().getApi().updateUserLocation(userLocation).enqueue(new Callback<List<FriendData>>() {
                @Override
                public void onResponse(Call<List<FriendData>> call, Response<List<FriendData>> response) {
                    if (RetrofitUtils.checkResponse(response)) {
                        // A successful reply ends the refresh indicator shown by
                        // onFragmentVisibilityChanged.
                        progressBar.setVisibility(View.GONE);
                        final List<FriendData> friends = response.body();
                        if (!isInviteFriendsMarkerAdded) {
                            isInviteFriendsMarkerAdded = true;
                            addInviteFriendsMarker();
                        }
                        // The saved preference decides here, not the field; when it is off, the
                        // reply only clears the map.
                        boolean liveTracking = SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "live_tracking_enabled", false);
                        if (!liveTracking) {
                            clearMap();
                        } else if (friends != null) {
                            MapFragment.this.friends = friends;
                            List<Marker> markers = mapboxMap.getMarkers();
                            // First pass: each friend marker found in the reply glides to its new
                            // position over 1000 ms and its entry is flagged as present, markers
                            // whose id is missing from the reply are removed, and the invite
                            // marker is skipped.
                            for (Marker marker : markers) {
                                if (!"Invite friends".equals(marker.getTitle())) {
                                    int index = getFriendIndex(friends, marker.getTitle());
                                    if (index >= 0) {
                                        ValueAnimator markerAnimator = ObjectAnimator.ofObject(marker, "position", new LatLngEvaluator(), marker.getPosition(), new LatLng(friends.get(index).getLatitude(), friends.get(index).getLongitude()));
                                        markerAnimator.setDuration(1000);
                                        markerAnimator.start();
                                        friends.get(index).setAddedToMap(true);
                                    } else {
                                        marker.remove();
                                    }
                                }
                            }
                            // Second pass: unflagged friends other than the user's own entry get
                            // new markers, then the flags are cleared. Example: with markers A and
                            // B and a reply of A and C, A moves, B is removed and C is added.
                            for (int i = 0; i < friends.size(); i++) {
                                if (!DataSingleton.get().getFacebookId().equals(friends.get(i).getFacebookId())) {
                                    if (!friends.get(i).isAddedToMap()) {
                                        addNewFriendMarker(friends.get(i));
                                    }
                                    friends.get(i).setAddedToMap(false);
                                }
                            }
                        }
                    }
                }

                // A failed request changes nothing, and the next tick tries again.
                @Override
                public void onFailure(Call<List<FriendData>> call, Throwable t) {

                }
            });
        }
    }

    public int getFriendIndex(List<FriendData> friends, String id) {
        // A linear scan that returns the first index whose Facebook id equals id, or -1 for an
        // empty list or a null or empty id.
        for (int i = 0; i < friends.size(); i++) {
            if (!TextUtils.isEmpty(id) && id.equals(friends.get(i).getFacebookId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The marker is added only once Picasso delivers the circle-cropped picture or fails, so it
     * appears after a delay. Its title is the Facebook id that reconciliation and getInfoWindow
     * match on.
     */
    private void addNewFriendMarker(FriendData friend) {
        final MarkerViewOptions markerViewOptions = new MarkerViewOptions()
                .title(friend.getFacebookId())
                .position(new LatLng(friend.getLatitude(), friend.getLongitude()));
        Picasso.with(activity)
                .load(friend.getProfileMedium())
                .transform(new CircleTransformation())
                .into(keep(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap picassoBitmap, Picasso.LoadedFrom from) {
                        pendingTargets.remove(this);
                        // The icon is scaled to a 50 dp square without filtering.
                        int size = UIUtils.dpToPx(50, activity);
                        Bitmap iconBitmapResized = Bitmap.createScaledBitmap(picassoBitmap, size, size, false);
                        IconFactory iconFactory = IconFactory.getInstance(activity);
                        MarkerView markerView = mapboxMap.addMarker(markerViewOptions);
                        markerView.setIcon(iconFactory.fromBitmap(iconBitmapResized));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        int size = UIUtils.dpToPx(50, activity);
                        // On failure the bundled avatar is used instead, at the same size.
                        Bitmap iconBitmapResized = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.avatar), size, size, false);
                        IconFactory iconFactory = IconFactory.getInstance(activity);
                        MarkerView markerView = mapboxMap.addMarker(markerViewOptions);
                        markerView.setIcon(iconFactory.fromBitmap(iconBitmapResized));
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                }));
    }

    /**
     * Registers the target before Picasso receives it; each callback removes its own target.
     */
    private Target keep(Target target) {
        pendingTargets.add(target);
        return target;
    }

    public void addInviteFriendsMarker() {
        if(mapboxMap!=null) {
            Random random = new Random();
            LatLng center = mapboxMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
            // Adds a random offset in (-0.01, 0.01] degrees on each axis around the visible
            // centre. For example, nextDouble 0.25 gives 0.01 - 0.005 = +0.005.
            center.setLatitude(center.getLatitude() + (0.01 - (random.nextDouble() * 0.02)));
            center.setLongitude(center.getLongitude() + (0.01 - (random.nextDouble() * 0.02)));

            int size = UIUtils.dpToPx(50, activity);
            Bitmap iconBitmapResized = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.avatar), size, size, false);
            IconFactory iconFactory = IconFactory.getInstance(activity);
            Icon icon = iconFactory.fromBitmap(iconBitmapResized);
            // The title "Invite friends" is what getInfoWindow and the reconciliation loop test
            // for.
            MarkerViewOptions markerViewOptions = new MarkerViewOptions().title("Invite friends").position(center).icon(icon);
            mapboxMap.addMarker(markerViewOptions);
        }
    }

    /**
     * Interpolates latitude and longitude linearly for ObjectAnimator: start latitude 10, end 12
     * and fraction 0.5 give 10 + 2 × 0.5 = 11. A single LatLng is reused and returned on every
     * frame, so callers must not keep it.
     */
    private static class LatLngEvaluator implements TypeEvaluator<LatLng> {
        // Interpolates marker positions for the move animation.
        private LatLng latLng = new LatLng();

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            latLng.setLatitude(
                    startValue.getLatitude()
                            + ((endValue.getLatitude() - startValue.getLatitude())
                            * fraction));
            latLng.setLongitude(
                    startValue.getLongitude()
                            + ((endValue.getLongitude() - startValue.getLongitude())
                            * fraction));
            return latLng;
        }
    }

    private void loginWithFacebook() {
        // Success turns live tracking on and saves it, reports status, posts UserLoggedIn on the
        // app bus and notifies the activity's feed; errors are ignored. Results arrive through
        // onActivityResult.
        FbUtils.login(this, callbackManager, new IFbLoginCallback() {
            @Override
            public void onSuccess() {
                imgLiveTracking.setImageResource(R.mipmap.icn_live_tracking);
                liveTracking = true;
                SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "live_tracking_enabled", true);
                Utils.sendOnlineStatus(activity);
                RenneTix.bus.post(new UserLoggedIn());
                activity.getFeedChange().facebookLoggedEvent();
            }

            @Override
            public void onError(FacebookException e) {

            }
        });
    }

    public void updateMapCamera(int duration) {
        // Animates to the last fix over duration milliseconds, setting only the target; it does
        // nothing without a fix or a map.
        if (location != null && mapboxMap != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition position = new CameraPosition.Builder()
                    .target(latLng)
                    .build();
            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), duration);
        }
    }

    public void showLoginDialog() {
        final LoginFacebookDialogFragment loginDialog = new LoginFacebookDialogFragment();
        loginDialog.setButtonClickCallback(new IButtonClickCallback() {
            @Override
            public void onPositiveButtonClicked() {
                loginWithFacebook();
            }

            @Override
            public void onNegativeButtonClicked(boolean checkboxChecked) {
            }
        });
        // Dialogs are not shown once the activity is finishing.
        if (!activity.isFinishing()) {
            loginDialog.show(activity.getSupportFragmentManager(), "LoginFacebook");
        }
    }

    public void showLocationServicesDialog() {
        final InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(getResources().getString(R.string.title_location_services), getResources().getString(R.string.message_location_services), getResources().getString(R.string.ok));
        infoDialog.setButtonClickCallback(new IButtonClickCallback() {
            @Override
            public void onPositiveButtonClicked() {
                // OK opens the system location settings; an IllegalStateException while starting
                // them is ignored.
                try {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivity(myIntent);
                } catch (IllegalStateException e) {
                }
            }

            @Override
            public void onNegativeButtonClicked(boolean checkboxChecked) {
            }
        });
        if (!activity.isFinishing()) {
            infoDialog.show(activity.getSupportFragmentManager(), "LocationServices");
        }
    }

    public void showLiveTrackingToolbar() {
        boolean shouldShowTooltip = SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "live_tracking_tooltip", true);
        // The tip shows at most once per fragment instance, and only while the preference is true.
        // The overlay tap and the live tracking button both set that preference to false. The
        // overlay fades in over 300 ms and fades out when the tip is dismissed.
        if (shouldShowTooltip && !isLiveTrackingToolbarShown) {
            String tooltipText = getResources().getString(R.string.tooltip_live_tracking);
            ToolTip.Builder builder = new ToolTip.Builder(activity, imgLiveTracking, relRoot, tooltipText, 3, FontManager.get().gtRegular);
            builder.setBackgroundColor(getResources().getColor(android.R.color.white));
            builder.setTextColor(getResources().getColor(R.color.tooltip_text));
            builder.setGravity(0);
            builder.setAlign(2);
            toolTipsManager.show(builder.build());
            UIUtils.animateShow(viewOverlay, 300);
            isLiveTrackingToolbarShown = true;
        }
    }

    @OnClick(R.id.viewOverlay)
    public void hideLiveTrackingToolbar() {
        // The dismissal triggers the tip listener that fades the overlay, and the stored false
        // keeps the tip from returning.
        toolTipsManager.findAndDismiss(imgLiveTracking);
        SharedPreferencesHelper.putSharedPreferencesBoolean(activity, "live_tracking_tooltip", false);
    }

    @OnClick(R.id.imgCenter)
    public void onCenterIconClicked() {
        // Example from free mode: tap 1 animates to the fix and enters CENTERED, and tap 2 only
        // turns the icon red (LOCKED). Tap 3 makes the camera follow GPS and zooms to 16 if the
        // zoom is exactly 13, otherwise to 13. Later taps stay LOCKED and toggle between those
        // zooms, and a scroll restarts at tap 1.
        switch (mapMode) {
            case MAP_MODE_NOT_CENTERED:
                updateMapCamera(1000);
                mapMode = MAP_MODE_CENTERED;
                break;
            case MAP_MODE_CENTERED:
                mapMode = MAP_MODE_LOCKED;
                imgCenter.setImageResource(R.mipmap.icn_center_red);
                break;
            case MAP_MODE_LOCKED:
                setTracking(CameraMode.TRACKING_GPS);
                if(location!=null) {
                    if(mapboxMap.getCameraPosition().zoom==13){
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                .zoom(16.0)
                                .build();
                        mapboxMap.animateCamera(CameraUpdateFactory
                                .newCameraPosition(cameraPosition));
                    } else {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                .zoom(13.0)
                                .build();
                        mapboxMap.animateCamera(CameraUpdateFactory
                                .newCameraPosition(cameraPosition));
                    }
                }
                break;
            default:
        }
    }

    public void onFragmentVisibilityChanged(boolean isVisible) {
        // Refreshes immediately when the map is shown after being hidden for more than 30 s,
        // provided polling has started and recording or live tracking is on. The progress bar
        // stays until the next successful reply, and the markers are cleared and rebuilt. For
        // example, hidden at t and shown at t + 45 s refreshes, while shown at t + 20 s waits for
        // the regular tick. timeVisibilityChanged > 0 skips the case where the map was never
        // hidden.
        if (isVisible && isGettingFriendUpdates && (activity.isRecording() || liveTracking) && timeVisibilityChanged > 0 && timeVisibilityChanged < System.currentTimeMillis() - (30 * 1000)) {
            progressBar.setVisibility(View.VISIBLE);
            clearMap();
            getFriendUpdates();
        }
        if (!isVisible) {
            // Only hiding records a time, so the gap is measured from the most recent hide.
            timeVisibilityChanged = System.currentTimeMillis();
        }
    }

}
