package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenSettingsListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent signinIntent = new Intent(activity.activityContext, SettingsActivity.class);
        // Marks SettingsActivity as opened from the main page.
        signinIntent.putExtra("from_main_page", true);
        activity.startActivity(signinIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Leaves the menu closed and the menu button visible, as the other main-menu listeners do.
        activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
