// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderApi: forwards
// location requests to the platform android.location.LocationManager's GPS provider (the
// request's interval, the main looper), so fixes fed to the platform LocationManager (under
// Robolectric: ShadowLocationManager.simulateLocation with a "gps" Location) reach the listener.
// removeLocationUpdates stops forwarding; getLastLocation reads the platform's last known
// location.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Location calls of a connected client built with {@link LocationServices#API}.
 */
public class FusedLocationProviderApi {

    /**
     * Platform listener registered for each listener with updates requested.
     */
    private final Map<LocationListener, Forwarder> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The most recent last known fix among the platform's enabled providers, or null.
     *
     * @throws SecurityException without location permission, as the platform does
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = locationManager(client);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Requests GPS updates at the request's interval, delivered to listener on the main looper. A
     * repeated request for the same listener replaces the earlier one.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       LocationListener listener) {
        LocationManager locationManager = locationManager(client);
        Forwarder forwarder = new Forwarder(client, locationManager, listener);
        synchronized (forwarders) {
            Forwarder previous = forwarders.put(listener, forwarder);
            if (previous != null) {
                previous.locationManager.removeUpdates(previous);
            }
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
                0f, forwarder, Looper.getMainLooper());
    }

    /**
     * Stops the updates requested for listener.
     */
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        Forwarder forwarder;
        synchronized (forwarders) {
            forwarder = forwarders.remove(listener);
        }
        if (forwarder != null) {
            forwarder.locationManager.removeUpdates(forwarder);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        checkConnected(client);
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (!client.hasConnectedApi(LocationServices.API)) {
            throw new IllegalStateException(
                    "GoogleApiClient is not configured to use the LocationServices.API Api.");
        }
    }

    /**
     * Hands platform fixes to the listener while its client stays connected; after a disconnect
     * it unregisters itself at the next fix.
     */
    private final class Forwarder implements android.location.LocationListener {

        private final GoogleApiClient client;
        private final LocationManager locationManager;
        private final LocationListener listener;

        Forwarder(GoogleApiClient client, LocationManager locationManager, LocationListener listener) {
            this.client = client;
            this.locationManager = locationManager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!client.isConnected()) {
                synchronized (forwarders) {
                    if (forwarders.get(listener) == this) {
                        forwarders.remove(listener);
                    }
                }
                locationManager.removeUpdates(this);
                return;
            }
            listener.onLocationChanged(location);
        }
    }
}
