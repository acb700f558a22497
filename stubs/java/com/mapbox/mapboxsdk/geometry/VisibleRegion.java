// Stand-in for com.mapbox.mapboxsdk.geometry.VisibleRegion (Mapbox Maps SDK 6.x, not usable here):
// the box of the map that is on screen.
package com.mapbox.mapboxsdk.geometry;

/**
 * What the map view shows, as worked out by the stand-in Projection from the camera and the view
 * size.
 */
public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
