// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), written from this app's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie: their entries, colours and how their values are drawn. */
public class PieDataSet {
    private final List<Entry> yVals;
    private int[] colors = {0xFF8CEAFF};
    private boolean drawValues = true;
    private float valueTextSize = 17f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) this.colors = colors;
    }

    /** The colour of slice i; the colours repeat when there are more slices than colours. */
    public int getColor(int i) {
        return colors[i % colors.length];
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** In dp, like the chart's other text sizes. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : yVals) sum += Math.abs(e.getVal());
        return sum;
    }
}
