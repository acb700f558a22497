// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served
// here): the caption text of a chart.
package com.github.mikephil.charting.components;

/**
 * Drawn by LineChart at the bottom right while enabled and not empty.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
