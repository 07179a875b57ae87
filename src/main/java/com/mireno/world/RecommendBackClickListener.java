/*
 * Passes a tap on the recommend screen's back control to the activity's normal back handling.
 */
package com.mireno.world;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {
    final CommunityRecommendActivity activity;

    RecommendBackClickListener(CommunityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
