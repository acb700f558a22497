// Stand-in for com.mapbox.mapboxsdk.location.modes.CameraMode (Mapbox Maps SDK 6.x, not usable
// here): whether the camera follows the user's location.
package com.mapbox.mapboxsdk.location.modes;

/**
 * Camera modes of the LocationComponent, with the real SDK's values.
 */
public final class CameraMode {

    /** The camera does not follow the location. */
    public static final int NONE = 8;
    /** The camera moves to every new location fix. */
    public static final int TRACKING_GPS = 34;

    private CameraMode() {
    }
}
