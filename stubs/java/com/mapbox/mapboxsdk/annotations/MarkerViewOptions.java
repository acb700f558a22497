// Stand-in for com.mapbox.mapboxsdk.annotations.MarkerViewOptions (Mapbox Maps SDK 6.x, not usable
// here): what a new marker starts with.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Title, position and icon of a marker to add; without an icon the map draws a plain dot.
 */
public class MarkerViewOptions {

    LatLng position;
    Icon icon;
    String title;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerViewOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * A new marker each call, so one options object can add several markers.
     */
    public MarkerView getMarker() {
        return new MarkerView(this);
    }
}
