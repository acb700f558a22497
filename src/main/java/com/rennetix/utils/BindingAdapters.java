package com.rennetix.utils;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Static binding adapters called by the binding classes in com.rennetix.databinding. The values
 * come from Theme: backgrounds and the hint colour are ARGB colours, images and drawables are
 * resource ids. With no theme set the binding passes 0, which clears the background to
 * transparent and removes the image or drawable.
 */
public class BindingAdapters {

    @BindingAdapter("android:background")
    public static void setBackgroundResource(View view, int color) {
        view.setBackgroundColor(color);
    }

    @BindingAdapter("android:background")
    public static void setBackgroundResourceLinearLayout(LinearLayout layout, int color) {
        layout.setBackgroundColor(color);
    }

    @BindingAdapter("android:background")
    public static void setBackgroundResourceRelativeLayout(RelativeLayout layout, int color) {
        layout.setBackgroundColor(color);
    }

    /**
     * Replaces only the left compound drawable; the other three are kept.
     */
    @BindingAdapter("android:drawableLeft")
    public static void setDrawableLeft(TextView view, int drawableRes) {
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable left = drawableRes != 0
                ? ContextCompat.getDrawable(view.getContext(), drawableRes) : null;
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        view.setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }

    @BindingAdapter("android:src")
    public static void setImageViewResource(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }

    @BindingAdapter("android:textColorHint")
    public static void setTextColorHint(TextView view, int color) {
        view.setHintTextColor(color);
    }
}
