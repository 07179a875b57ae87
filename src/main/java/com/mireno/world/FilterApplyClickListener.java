/*
 * Sends a click on the apply icon to FilterActivity.saveFilters, which does all of the saving.
 */
package com.mireno.world;

import android.view.View;

/**
 * Custom click listener implementation for apply icon
 */

class FilterApplyClickListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterApplyClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveFilters();
    }
}
