/*
 * Click handler that makes a view act like the system back key by calling the comparison
 * activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ComparisonBackListener implements View.OnClickListener {

    final InsightComparisonReportActivity activity;

    ComparisonBackListener(InsightComparisonReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
