// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings (Mapbox Maps SDK 6.x, not usable here): the
// gesture and decoration switches of a map; the stand-in MapView reads them when it draws and
// handles touches.
package com.mapbox.mapboxsdk.maps;

/**
 * Everything starts enabled, as in the real SDK. Of the gestures the stand-in map has only
 * dragging; the compass is never drawn because the stand-in map never rotates.
 */
public final class UiSettings {

    private final MapView mapView;
    private boolean scrollGesturesEnabled = true;
    private boolean attributionEnabled = true;
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private boolean deselectMarkersOnTap = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
        mapView.invalidate();
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
        mapView.invalidate();
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    /**
     * When true, a tap on the map away from any marker closes the open info window.
     */
    public void setDeselectMarkersOnTap(boolean deselectMarkersOnTap) {
        this.deselectMarkersOnTap = deselectMarkersOnTap;
    }

    public boolean isDeselectMarkersOnTap() {
        return deselectMarkersOnTap;
    }
}
