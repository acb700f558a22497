package com.rennetix.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.rennetix.R;

/**
 * Screen size, unit conversion and fade helpers for views.
 */
public class UIUtils {

    /**
     * Density-independent pixels to pixels, truncated: 10dp on a 2.625 density screen gives 26.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel: 10dp on a 2.625 density
     * screen gives 26 and 30dp gives 79.
     */
    public static int dpToPxRounded(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width of the screen in pixels in the current orientation.
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Colours the switch: when checked, the thumb takes the given colour and the track a
     * translucent version of it; when unchecked, both use the disabled grey.
     */
    public static void colorSwitchCompat(Context context, SwitchCompat switchCompat, int color) {
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {}
        };

        int offColor = ContextCompat.getColor(context, R.color.text_disabled);

        int[] thumbColors = new int[] {color, offColor};
        // About 30% opacity, as the default switch track.
        int[] trackColors = new int[] {
                Color.argb(77, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(77, Color.red(offColor), Color.green(offColor), Color.blue(offColor))
        };

        switchCompat.setThumbTintList(new ColorStateList(states, thumbColors));
        switchCompat.setTrackTintList(new ColorStateList(states, trackColors));
    }

    /**
     * Makes the view visible and fades it in over duration ms.
     */
    public static void animateShow(View view, int duration) {
        animateShow(view, duration, 0L);
    }

    /**
     * Makes the view visible and fades it in over duration ms, starting after delay ms. Until the
     * delay has passed the view is kept transparent.
     */
    public static void animateShow(View view, int duration, long delay) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        // Applies the start alpha during the delay, so the view does not flash fully opaque first.
        animation.setFillBefore(true);
        view.startAnimation(animation);
    }

    /**
     * Fades the view out over duration ms and sets it GONE at the end.
     */
    public static void animateHide(View view, int duration) {
        animateHide(view, duration, 0L, null);
    }

    /**
     * Fades the view out over duration ms, starting after delay ms. The listener decides what
     * happens to the view when the fade ends; without one the view is set GONE.
     */
    public static void animateHide(final View view, int duration, long delay, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };
        }
        view.clearAnimation();

        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
