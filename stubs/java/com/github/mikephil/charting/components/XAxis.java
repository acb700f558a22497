// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served here):
// the horizontal axis and where its labels go.
package com.github.mikephil.charting.components;

/**
 * Labels go above the chart by default, as in the real library.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
