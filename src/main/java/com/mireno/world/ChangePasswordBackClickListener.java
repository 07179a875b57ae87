/*
 * Routes the change-password screen's back button to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.mireno.world;

import android.view.View;

class ChangePasswordBackClickListener implements View.OnClickListener {
    final ChangePasswordSettingsActivity activity;

    ChangePasswordBackClickListener(ChangePasswordSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
