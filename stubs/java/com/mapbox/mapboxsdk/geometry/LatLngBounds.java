// Stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds (Mapbox Maps SDK 6.x, not usable here):
// a north/east/south/west box with a builder that grows it around the points it is given.
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A latitude/longitude box. Longitudes are plain numbers: a box never wraps the antimeridian.
 */
public class LatLngBounds {

    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    public LatLngBounds(double northLatitude, double eastLongitude, double southLatitude, double westLongitude) {
        this.latitudeNorth = northLatitude;
        this.longitudeEast = eastLongitude;
        this.latitudeSouth = southLatitude;
        this.longitudeWest = westLongitude;
    }

    public double getLatNorth() {
        return latitudeNorth;
    }

    public double getLatSouth() {
        return latitudeSouth;
    }

    public double getLonEast() {
        return longitudeEast;
    }

    public double getLonWest() {
        return longitudeWest;
    }

    /**
     * A new LatLng each call, so callers may change it freely.
     */
    public LatLng getCenter() {
        return new LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2);
    }

    @Override
    public String toString() {
        return "N:" + latitudeNorth + "; E:" + longitudeEast + "; S:" + latitudeSouth + "; W:" + longitudeWest;
    }

    /**
     * Collects points; build needs at least two, as the real builder does.
     */
    public static final class Builder {

        private final List<LatLng> latLngList = new ArrayList<>();

        public Builder include(LatLng latLng) {
            latLngList.add(latLng);
            return this;
        }

        public LatLngBounds build() {
            if (latLngList.size() < 2) {
                throw new IllegalStateException("Cannot create a LatLngBounds from " + latLngList.size() + " items");
            }
            double north = -90, south = 90, east = -180, west = 180;
            for (LatLng latLng : latLngList) {
                north = Math.max(north, latLng.getLatitude());
                south = Math.min(south, latLng.getLatitude());
                east = Math.max(east, latLng.getLongitude());
                west = Math.min(west, latLng.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
