// Stand-in for com.mapbox.mapboxsdk.annotations.MarkerView (Mapbox Maps SDK 6.x, not usable here):
// the marker kind that MarkerViewOptions makes; drawn like any other marker.
package com.mapbox.mapboxsdk.annotations;

/**
 * A marker built from {@link MarkerViewOptions}.
 */
public class MarkerView extends Marker {

    MarkerView(MarkerViewOptions options) {
        super(options.position, options.icon, options.title);
    }
}
