/*
 * Sends a click to FilterActivity.onBackPressed, so this control acts like the system back button.
 */
package com.mireno.world;

import android.view.View;

/**
 * Click listener implementation for back
 */

class FilterBackClickListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterBackClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
