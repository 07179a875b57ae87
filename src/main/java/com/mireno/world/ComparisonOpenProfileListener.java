/*
 * Opens PublicProfileActivity for the activity's userId and plays the right-to-left slide. The id
 * is read when the click happens, not when the listener is built.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ComparisonOpenProfileListener implements View.OnClickListener {

    final InsightComparisonReportActivity activity;

    ComparisonOpenProfileListener(InsightComparisonReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PublicProfileActivity.class);
        intent.putExtra("user_id", activity.userId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
