package com.mireno.world;

import android.view.View;

/**
 * Back button handler that goes through onBackPressed, like the system back key.
 */
class ProfileVisitorsBackListener implements View.OnClickListener {

    final ProfileVisitorsActivity activity;

    // Constructor

    ProfileVisitorsBackListener(ProfileVisitorsActivity a) {
        activity = a;
    }

    // Methods

    public void onClick(View v) {
        activity.onBackPressed();

    }
}
