/*
 * Back button handler for the message detail screen that delegates to the activity's
 * onBackPressed, so normal back handling applies.
 */
package com.mireno.world;

import android.view.View;

class ChangeBackClickListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;

    ChangeBackClickListener(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
