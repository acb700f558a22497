// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (Mapbox Maps SDK 6.x, not usable
// here): builds the camera changes the code asks for.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Camera changes: to a full position, to a point at a zoom level, or to fit a box.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Unset parts of the position (null target, negative zoom) keep the map's current values.
     */
    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                CameraPosition current = mapboxMap.getCameraPosition();
                LatLng target = cameraPosition.target != null ? cameraPosition.target : current.target;
                double zoom = cameraPosition.zoom >= 0 ? cameraPosition.zoom : current.zoom;
                return new CameraPosition(target, zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return newCameraPosition(new CameraPosition(latLng, zoom));
    }

    /**
     * Fits the box inside the map view with padding pixels kept free on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                return mapboxMap.getCameraForLatLngBounds(bounds, new int[]{padding, padding, padding, padding});
            }
        };
    }
}
