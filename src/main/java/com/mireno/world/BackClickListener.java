/*
 * Sends a click to the activity's onBackPressed, so this control acts like the system back button.
 */
package com.mireno.world;

import android.view.View;

/**
 * Custom listener implementation for back.
 */

class BackClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    BackClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
