// Stand-in for com.mapbox.mapboxsdk.annotations.Marker (Mapbox Maps SDK 6.x, not usable here):
// a point on the map with a title and an optional icon, redrawn when it changes.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * A marker added through MapboxMap.addMarker. Changing the position or icon redraws the map; the
 * position setter also lets an ObjectAnimator on "position" move it.
 */
public class Marker {

    private LatLng position;
    private Icon icon;
    private final String title;
    private MapboxMap mapboxMap;

    Marker(LatLng position, Icon icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (mapboxMap != null) {
            mapboxMap.updateMarker(this);
        }
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        if (mapboxMap != null) {
            mapboxMap.updateMarker(this);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Set by the map that holds this marker, and cleared when it is removed.
     */
    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * Takes this marker off its map; does nothing once removed.
     */
    public void remove() {
        if (mapboxMap != null) {
            mapboxMap.removeMarker(this);
        }
    }
}
