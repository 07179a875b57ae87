/*
 * Switches the insight pie chart to the job classification view. It sets the center label and sets
 * selectedType to 0, reloads the counts for "both", and highlights the both tab in orange while
 * greying the connection and contact tabs.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.view.View;

class JobClassificationClickListener implements View.OnClickListener {
    final InsightActivity insightActivity;

    JobClassificationClickListener(InsightActivity activity) {
        this.insightActivity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        // This runs only when the label is not already the job classification text, so repeated
        // clicks do not reload the counts.
        if (!insightActivity.pieCenterText.getText().equals(insightActivity.getResources().getString(R.string.msg_job_classification))) {
            insightActivity.pieCenterText.setText(insightActivity.getResources().getString(R.string.msg_job_classification));
            insightActivity.selectedType = 0;
            insightActivity.loadClassificationCounts("both", insightActivity.selectedType);
            insightActivity.connectionTabText.setTextColor(insightActivity.getResources().getColor(R.color.tv_grey_color));
            insightActivity.contactTabText.setTextColor(insightActivity.getResources().getColor(R.color.tv_grey_color));
            insightActivity.bothTabText.setTextColor(insightActivity.getResources().getColor(R.color.envoyOrange));
        }
    }
}
