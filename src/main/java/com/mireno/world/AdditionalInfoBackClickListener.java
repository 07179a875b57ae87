/*
 * Sends clicks on the additional-information screen's back control to the activity's own back
 * handling, matching the system back button.
 */
package com.mireno.world;

import android.view.View;

class AdditionalInfoBackClickListener implements View.OnClickListener {
    AdditionalInfoBackClickListener(AdditionalInformationActivity additionalInformationActivity) {
        activity = additionalInformationActivity;
    }

    final AdditionalInformationActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
