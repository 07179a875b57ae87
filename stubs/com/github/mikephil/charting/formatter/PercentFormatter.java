// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter), written from this app's callers.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Formats a percentage with one decimal, e.g. 33.3 gives "33.3 %". */
public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
