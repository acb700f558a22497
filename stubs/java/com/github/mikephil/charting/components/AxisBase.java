// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served here):
// what the x and y axes share.
package com.github.mikephil.charting.components;

/**
 * Axis line and grid lines are drawn by default. spaceMin and spaceMax widen the axis range below
 * the smallest and above the largest value, in axis units.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private float spaceMin;
    private float spaceMax;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    public float getSpaceMax() {
        return spaceMax;
    }
}
