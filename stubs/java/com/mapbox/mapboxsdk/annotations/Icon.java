// Stand-in for com.mapbox.mapboxsdk.annotations.Icon (Mapbox Maps SDK 6.x, not usable here):
// the bitmap a marker is drawn with.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/**
 * A marker image, made by {@link IconFactory}.
 */
public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
