/*
 * Opens the notification screen from the about-me screen when its view is clicked, slides the new
 * screen in from the right, and hides the activity's notification badge.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AboutMeNotificationClickListener implements View.OnClickListener {
    AboutMeNotificationClickListener(AboutMeActivity aboutMeActivity) {
        activity = aboutMeActivity;
    }

    final AboutMeActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, NotificationActivity.class);
        activity.startActivity(intent);

        // Called straight after startActivity so this slide pair replaces the default transition.
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        activity.notificationBadgeLayout.setVisibility(View.INVISIBLE);
    }
}
