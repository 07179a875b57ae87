package com.mireno.world;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity paramSettingsActivity) {
        this.activity = paramSettingsActivity;
    }

    /**
     * Takes the same path as the system back key, through onBackPressed.
     */
    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
