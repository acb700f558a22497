// Stand-in for com.tomergoldst.tooltips.ToolTip (tooltips library; the served 1.0.6 lacks the
// Builder with a Typeface that the code calls): what a tip says, where and how it looks.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tip for one anchor view, shown inside rootView by {@link ToolTipsManager}. Position, align
 * and gravity take the library's int values (see the constants).
 */
public class ToolTip {

    public static final int POSITION_ABOVE = 0;
    public static final int POSITION_BELOW = 1;
    public static final int POSITION_LEFT_TO = 3;
    public static final int POSITION_RIGHT_TO = 4;

    /** Where the tip sits along the anchor, for tips above or below it. */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    /** How the text lines up inside the tip. */
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;

    private final Context context;
    private final View anchorView;
    private final ViewGroup rootView;
    private final String message;
    private final int position;
    private final Typeface typeface;
    private final int align;
    private final int gravity;
    private final int backgroundColor;
    private final int textColor;

    private ToolTip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        rootView = builder.rootView;
        message = builder.message;
        position = builder.position;
        typeface = builder.typeface;
        align = builder.align;
        gravity = builder.gravity;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
    }

    public Context getContext() {
        return context;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getAlign() {
        return align;
    }

    public int getGravity() {
        return gravity;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public static class Builder {

        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private final int position;
        private final Typeface typeface;
        private int align = ALIGN_CENTER;
        private int gravity = GRAVITY_CENTER;
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;

        public Builder(Context context, View anchorView, ViewGroup rootView, String message, int position, Typeface typeface) {
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = rootView;
            this.message = message;
            this.position = position;
            this.typeface = typeface;
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
