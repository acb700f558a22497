// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (Mapbox Maps SDK 6.x, not usable
// here): takes fixes from the platform LocationManager, as the real one does without Play services.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * The user's location on the map. Once activated, enabled and started (MapView.onStart), it listens
 * to the GPS and network providers of the platform LocationManager, keeps the last fix for the map
 * to draw, and moves the camera to each fix while the camera mode is {@link CameraMode#TRACKING_GPS}.
 * Without a location permission it gets no fixes. Enabling it before activation only records the
 * flag.
 */
public class LocationComponent {

    private static final long UPDATE_INTERVAL_MS = 1000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final MapboxMap mapboxMap;
    private LocationManager locationManager;
    private LocationComponentOptions options;
    private boolean enabled;
    private boolean started;
    private boolean listening;
    private int cameraMode = CameraMode.NONE;
    private Location lastLocation;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(Context context, LocationComponentOptions options) {
        this.options = options;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                try {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) {
                        lastLocation = last;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // No permission or no such provider: the component waits for fixes.
                }
            }
        }
        updateListening();
        mapboxMap.triggerRepaint();
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
        updateListening();
        mapboxMap.triggerRepaint();
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    /**
     * Switching to {@link CameraMode#TRACKING_GPS} moves the camera to the last fix at once.
     */
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        if (cameraMode == CameraMode.TRACKING_GPS && lastLocation != null) {
            followLocation(lastLocation);
        }
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * Null until activateLocationComponent has run.
     */
    public LocationComponentOptions getLocationComponentOptions() {
        return options;
    }

    public void onStart() {
        started = true;
        updateListening();
    }

    public void onStop() {
        started = false;
        updateListening();
    }

    public void onDestroy() {
        started = false;
        updateListening();
    }

    private void updateLocation(Location location) {
        lastLocation = location;
        if (cameraMode == CameraMode.TRACKING_GPS) {
            followLocation(location);
        }
        mapboxMap.triggerRepaint();
    }

    private void followLocation(Location location) {
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(location)).build()));
    }

    private void updateListening() {
        boolean shouldListen = locationManager != null && enabled && started;
        if (shouldListen && !listening) {
            for (String provider : PROVIDERS) {
                try {
                    if (locationManager.getAllProviders().contains(provider)) {
                        locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, listener, Looper.getMainLooper());
                        listening = true;
                    }
                } catch (SecurityException e) {
                    // Without a location permission no fixes arrive.
                }
            }
        } else if (!shouldListen && listening) {
            locationManager.removeUpdates(listener);
            listening = false;
        }
    }
}
