/*
 * Sends clicks on the summary screen's back control to the activity's onBackPressed, matching the
 * system Back key.
 */
package com.mireno.world;

import android.view.View;

class ProfileSummaryBackListener implements View.OnClickListener {
    final ProfileSummaryActivity activity;

    ProfileSummaryBackListener(ProfileSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
