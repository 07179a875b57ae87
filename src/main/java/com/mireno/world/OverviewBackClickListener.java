/*
 * Click listener that forwards clicks on its view to the overview screen's onBackPressed, acting
 * as the back button.
 */
package com.mireno.world;

import android.view.View;

class OverviewBackClickListener implements View.OnClickListener {
    final InsightAllConnectionOverview overview;

    OverviewBackClickListener(InsightAllConnectionOverview insightAllConnectionOverview) {
        this.overview = insightAllConnectionOverview;
    }

    @Override
    public void onClick(View view) {
        this.overview.onBackPressed();
    }
}
