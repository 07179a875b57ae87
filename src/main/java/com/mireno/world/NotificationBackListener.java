/*
 * Back-button handler for NotificationActivity. After onBackPressed it slides in from the left,
 * the reverse of the pull_in_right and push_out_left used when opening profiles.
 */
package com.mireno.world;

import android.view.View;

class NotificationBackListener
        implements View.OnClickListener {

    final NotificationActivity activity;

    NotificationBackListener(NotificationActivity notificationactivity) {
        activity = notificationactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
