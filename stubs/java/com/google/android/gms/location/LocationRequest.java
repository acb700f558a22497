// Stand-in for Play services' com.google.android.gms.location.LocationRequest: the settings of a
// location request. FusedLocationProviderApi passes the interval on to the platform
// LocationManager's GPS provider.
package com.google.android.gms.location;

/**
 * Interval of location updates. The platform's GPS provider takes only the interval, so the
 * fastest interval and the priority have no counterpart here and are not kept.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
