/*
 * Cyclic color source that returns the same orange for every position, so each tab indicator gets
 * one color.
 */
package com.mireno.world;

class IndicatorColorProvider implements CyclicIntProvider {

    final EventListActivity activity;

    IndicatorColorProvider(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int position) {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}
