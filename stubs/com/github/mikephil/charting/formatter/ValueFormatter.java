// Stand-in for MPAndroidChart's ValueFormatter interface (com.github.mikephil.charting.formatter), written from this app's callers.
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its text. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
