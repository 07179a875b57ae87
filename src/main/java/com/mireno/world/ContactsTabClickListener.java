/*
 * Handles the "contacts" scope tab. It disables the criteria container and shows the loading
 * layout. It then reloads classification counts for "contacts" with the current selectedType.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.view.View;

class ContactsTabClickListener implements View.OnClickListener {
    final InsightActivity activity;

    ContactsTabClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        this.activity.criteriaContainer.setEnabled(false);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadClassificationCounts("contacts", this.activity.selectedType);
        this.activity.connectionTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
        // The contacts label turns orange and the other two turn grey, so the highlight always
        // marks the scope that was last requested.
        this.activity.contactTabText.setTextColor(this.activity.getResources().getColor(R.color.envoyOrange));
        this.activity.bothTabText.setTextColor(this.activity.getResources().getColor(R.color.tv_grey_color));
    }
}
