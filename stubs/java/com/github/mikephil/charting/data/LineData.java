// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart, not served here): the
// data sets of a LineChart and their common value range.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * The min/max getters cover every entry of every set; with no entries at all they return 0.
 */
public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.getValues().size();
        }
        return count;
    }

    public float getXMin() {
        return extreme(true, true);
    }

    public float getXMax() {
        return extreme(true, false);
    }

    public float getYMin() {
        return extreme(false, true);
    }

    public float getYMax() {
        return extreme(false, false);
    }

    private float extreme(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        boolean any = false;
        for (LineDataSet set : dataSets) {
            for (Entry entry : set.getValues()) {
                float value = x ? entry.getX() : entry.getY();
                result = min ? Math.min(result, value) : Math.max(result, value);
                any = true;
            }
        }
        return any ? result : 0f;
    }
}
