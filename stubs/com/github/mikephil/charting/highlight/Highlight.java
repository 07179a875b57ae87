// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), written from this app's callers.
package com.github.mikephil.charting.highlight;

/** Names a highlighted value by its x index and data set index. */
public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
