// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served here):
// the easing curves chart animations can use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Easing options, each mapped to an Android interpolator.
 */
public class Easing {

    public enum EasingOption {
        Linear
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case Linear:
            default:
                return new LinearInterpolator();
        }
    }
}
