// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), written from this app's callers.
package com.github.mikephil.charting.highlight;

/** Names a highlighted value by its x index. */
public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
