/*
 * Passes a tap on this button to the settings activity's own back handling, so it acts like the
 * system back key.
 */
package com.mireno.world;

import android.view.View;

class BackButtonClickListener3 implements View.OnClickListener {
    final CommunityPreferenceSettingsActivity activity;

    BackButtonClickListener3(CommunityPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
