// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), written from this app's callers.
package com.github.mikephil.charting.components;

/** Whether the chart draws its colour key under the pie. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
