/*
 * Opens the communities screen from the main menu with community type id "1", clearing
 * resumeRefresh first, then leaves the floating menu collapsed and hidden.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenCommunitiesListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenCommunitiesListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent communitiesIntent = new Intent(activity.activityContext, CommunitiesActivity.class);
        communitiesIntent.putExtra("from_main_page", true);
        // The string "1" is what sets this entry apart from OpenCommunitiesTypeTwoListener, which
        // sends "2" to the same screen.
        communitiesIntent.putExtra("community_type_id", "1");
        activity.startActivity(communitiesIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Leaves the menu closed and the menu button visible, as the other main-menu listeners do.
        activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
