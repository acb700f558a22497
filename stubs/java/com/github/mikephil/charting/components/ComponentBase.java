// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served
// here): the on/off switch and text colour shared by chart parts.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Enabled and black text by default, as in the real library.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
