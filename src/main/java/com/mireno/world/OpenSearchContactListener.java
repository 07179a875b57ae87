/*
 * Opens the contact search screen after clearing resumeRefresh; unlike the main-menu listeners it
 * sends no from_main_page extra and leaves the floating menu untouched.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSearchContactListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenSearchContactListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent searchIntent = new Intent(activity.activityContext, SearchContactActivity.class);
        activity.startActivity(searchIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
