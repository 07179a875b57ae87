/*
 * Opens the communities screen from the main menu with community type id "2", then collapses and
 * hides the floating menu and shows the menu button again.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenCommunitiesTypeTwoListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenCommunitiesTypeTwoListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent communitiesIntent = new Intent(activity.activityContext, CommunitiesActivity.class);
        communitiesIntent.putExtra("from_main_page", true);
        // Only this value differs from OpenCommunitiesListener, which sends "1"; from_main_page is
        // true in both.
        communitiesIntent.putExtra("community_type_id", "2");
        activity.startActivity(communitiesIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Leaves the menu closed and the menu button visible, as the other main-menu listeners do.
        activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
