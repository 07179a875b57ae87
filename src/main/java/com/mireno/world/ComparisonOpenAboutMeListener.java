/*
 * On click, opens AboutMeActivity from the comparison report, sliding the new screen in from the
 * right and pushing the report out to the left.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ComparisonOpenAboutMeListener implements View.OnClickListener {

    final InsightComparisonReportActivity activity;

    ComparisonOpenAboutMeListener(InsightComparisonReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutMeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
