// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), written from this app's callers.
package com.github.mikephil.charting.data;

/** One value of a data set and the x index (label position) it belongs to. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
