// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (Mapbox Maps SDK 6.x, not usable here).
package com.mapbox.mapboxsdk.maps;

/**
 * Called on the main thread once the map of a {@link MapView} can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
