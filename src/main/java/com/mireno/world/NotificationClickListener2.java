package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens notifications from the communities toolbar and hides the pending-request badge.
 */
class NotificationClickListener2 implements View.OnClickListener {
    final CommunitiesActivity activity;

    NotificationClickListener2(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, NotificationActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // INVISIBLE keeps the badge's layout space, as setupToolbar does for a zero count.
        activity.notificationLayout.setVisibility(View.INVISIBLE);
    }
}
