package com.rennetix.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * Number animations for the main display.
 */
public class AnimationUtils {

    /**
     * Location fixes arrive about once a second, so a count lasts as long as the gap between two
     * readings.
     */
    private static final int COUNT_DURATION = 1000;

    /**
     * Counts the text view from the previous value up or down to the new one, showing one decimal
     * ("12.3") at every step. Note the order: the new value comes first. For example, (0, 25.4)
     * counts from 25.4 down to 0.0. The running animator is returned so the caller can cancel it.
     */
    public static ValueAnimator startCountAnimation(float newValue, float previousValue, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofFloat(previousValue, newValue);
        animator.setDuration(COUNT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal separator, as in the other speed texts.
                textView.setText(String.format(Locale.US, "%.1f", (float) animation.getAnimatedValue()));
            }
        });
        animator.start();
        return animator;
    }
}
