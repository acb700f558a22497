// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentOptions (Mapbox Maps SDK 6.x, not
// usable here): the colours the user's location is drawn with.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours of the location dot and of its accuracy circle, both ARGB ints.
 */
public class LocationComponentOptions {

    private static final int DEFAULT_COLOR = Color.rgb(74, 144, 226);

    private final int foregroundTintColor;
    private final int accuracyColor;

    private LocationComponentOptions(int foregroundTintColor, int accuracyColor) {
        this.foregroundTintColor = foregroundTintColor;
        this.accuracyColor = accuracyColor;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public int foregroundTintColor() {
        return foregroundTintColor;
    }

    public int accuracyColor() {
        return accuracyColor;
    }

    public static final class Builder {

        private int foregroundTintColor = DEFAULT_COLOR;
        private int accuracyColor = DEFAULT_COLOR;

        public Builder foregroundTintColor(Integer foregroundTintColor) {
            this.foregroundTintColor = foregroundTintColor;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(foregroundTintColor, accuracyColor);
        }
    }
}
