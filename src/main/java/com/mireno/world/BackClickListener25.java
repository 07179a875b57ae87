/*
 * Forwards any click to ConnectionPreferenceSettingsActivity.onBackPressed, so the tapped view
 * behaves exactly like the system Back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener25 implements View.OnClickListener {
    final ConnectionPreferenceSettingsActivity activity;

    BackClickListener25(ConnectionPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
