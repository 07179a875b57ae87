package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens notifications from a toolbar's notification icon (Insight, Vault, RelationShip) with a
 * slide-in-from-right transition and hides that toolbar's unread badge.
 */
class NotificationClickListener implements View.OnClickListener {
    final Activity activity;

    NotificationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        activity.findViewById(R.id.rl_notification_badge).setVisibility(View.INVISIBLE);
    }
}
