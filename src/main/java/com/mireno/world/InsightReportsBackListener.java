/*
 * Click handler that takes the insight reports screen back by calling its onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class InsightReportsBackListener implements View.OnClickListener {

    final InsightReportsActivity activity;

    InsightReportsBackListener(InsightReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
