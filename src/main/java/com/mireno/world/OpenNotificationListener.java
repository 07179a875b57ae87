/*
 * Opens the notification screen, clears resumeRefresh, and hides the notification badge right
 * after starting it.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenNotificationListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenNotificationListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent notificationIntent = new Intent(activity.activityContext, NotificationActivity.class);
        activity.startActivity(notificationIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // INVISIBLE rather than GONE, so the hidden badge still takes its layout space.
        activity.notificationBadge.setVisibility(View.INVISIBLE);
    }
}
