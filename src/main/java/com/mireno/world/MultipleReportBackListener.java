/*
 * Back-button click handler for the multiple-report screen. It runs the activity's back handling,
 * then applies slide animations.
 */
package com.mireno.world;

import android.view.View;

class MultipleReportBackListener implements View.OnClickListener {
    final CollaborationMultipleReportActivity activity;

    MultipleReportBackListener(CollaborationMultipleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        // Called right after onBackPressed, so it applies to the transition that call starts.
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
