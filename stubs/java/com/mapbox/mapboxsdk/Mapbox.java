// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Maps SDK 6.x), which renders through native GL
// libraries that only load on a device. This stand-in only keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Start-up entry point of the map library. The stand-in map never contacts Mapbox, so the token
 * given here is only kept.
 */
public final class Mapbox {

    private static Mapbox instance;

    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null || (accessToken != null && !accessToken.equals(instance.accessToken))) {
            instance = new Mapbox(accessToken);
        }
        return instance;
    }

    public static String getAccessToken() {
        return instance != null ? instance.accessToken : null;
    }
}
