package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenInsightListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenInsightListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent insightIntent = new Intent(activity.activityContext, InsightActivity.class);
        // Marks InsightActivity as opened from the main page.
        insightIntent.putExtra("from_main_page", true);
        activity.startActivity(insightIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Leaves the menu closed and the menu button visible, the same state ToggleMenuListener's
        // close branch produces.
        activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
