/*
 * Handles the "connections" scope tab. It disables the criteria container and shows the loading
 * layout while counts reload. Then it asks the activity for connection-only classification counts
 * with the current selectedType.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.view.View;

class ConnectionsTabClickListener implements View.OnClickListener {
    final InsightActivity activity;

    ConnectionsTabClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        this.activity.criteriaContainer.setEnabled(false);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadClassificationCounts("connections", this.activity.selectedType);
        // Only the connections label gets the orange highlight. Contacts and both are set back to
        // grey, so exactly one tab looks selected.
        this.activity.connectionTabText.setTextColor(this.activity.getResources().getColor(R.color.envoyOrange));
        this.activity.contactTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
        this.activity.bothTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
    }
}
