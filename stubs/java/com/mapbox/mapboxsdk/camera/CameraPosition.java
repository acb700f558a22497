// Stand-in for com.mapbox.mapboxsdk.camera.CameraPosition (Mapbox Maps SDK 6.x, not usable here):
// where the camera looks (target) and how close (zoom).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A camera state. A null target or a negative zoom means "keep the current one" when the
 * position is applied through {@link CameraUpdateFactory#newCameraPosition(CameraPosition)}.
 */
public final class CameraPosition {

    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom;
    }

    public static final class Builder {

        private LatLng target;
        private double zoom = -1;

        public Builder target(LatLng location) {
            this.target = location;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
