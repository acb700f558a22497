// Stand-in for com.mapbox.mapboxsdk.annotations.IconFactory (Mapbox Maps SDK 6.x, not usable
// here): wraps bitmaps as marker icons.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One shared factory; the bitmap is used as it is, at its own pixel size.
 */
public final class IconFactory {

    private static IconFactory instance;

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon(bitmap);
    }
}
