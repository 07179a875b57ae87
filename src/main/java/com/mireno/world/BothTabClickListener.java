/*
 * Handles the "both" scope tab. It disables the criteria container and shows the loading layout.
 * It then asks the activity to reload classification counts for "both", keeping the current
 * selectedType. Finally it highlights this tab's label in orange and greys the connections and
 * contacts labels.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.view.View;

class BothTabClickListener implements View.OnClickListener {
    final InsightActivity activity;

    BothTabClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        this.activity.criteriaContainer.setEnabled(false);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadClassificationCounts("both", this.activity.selectedType);
        this.activity.connectionTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
        this.activity.contactTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
        this.activity.bothTabText.setTextColor(this.activity.getResources().getColor(R.color.envoyOrange));
    }
}
