// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served here):
// the list of data set labels under the chart.
package com.github.mikephil.charting.components;

/**
 * Drawn by LineChart at the bottom left while enabled: a colour square and the label of each data
 * set that has one.
 */
public class Legend extends ComponentBase {
}
