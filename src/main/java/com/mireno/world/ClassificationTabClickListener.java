/*
 * Switches the insight pie chart to the classification view and resets the scope tabs to "both".
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.view.View;

class ClassificationTabClickListener implements View.OnClickListener {
    final InsightActivity activity;

    ClassificationTabClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        // The pie's centre text is compared with the classification title, so a repeat click while
        // classification is already showing does nothing. Without this check, each click would
        // start another reload.
        if (!this.activity.pieCenterText.getText().equals(this.activity.getResources().getString(R.string.msg_title_classification))) {
            this.activity.pieCenterText.setText(this.activity.getResources().getString(R.string.msg_title_classification));
            // selectedType is the value the three scope tab listeners pass to
            // loadClassificationCounts, so setting it to 1 here carries over to later tab clicks.
            this.activity.selectedType = 1;
            this.activity.loadClassificationCounts("both", this.activity.selectedType);
            this.activity.connectionTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
            this.activity.contactTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
            this.activity.bothTabText.setTextColor(this.activity.getResources().getColor(R.color.envoyOrange));
        }
    }
}
