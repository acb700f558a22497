// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served here):
// a vertical axis with head and foot room.
package com.github.mikephil.charting.components;

/**
 * spaceTop and spaceBottom are percentages of the value range added above the largest and below
 * the smallest value (10 each by default): range 0 to 100 with spaceTop 25 ends at 125.
 */
public class YAxis extends AxisBase {

    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}
