/*
 * Reads the shown marital status, stores its list index in requestCode for highlighting, and opens
 * the option dialog in mode 0. OptionItemClickListener handles any mode other than 1 as marital
 * status.
 */
package com.mireno.world;

import android.view.View;

class MaritalStatusClickListener implements View.OnClickListener {
    MaritalStatusClickListener(AdditionalInformationActivity additionalInformationActivity) {
        activity = additionalInformationActivity;
    }

    final AdditionalInformationActivity activity;

    @Override
    public void onClick(View v) {
        activity.maritalStatus = activity.maritalStatusView.getText().toString().trim();

        // An empty or unknown value gives -1, which matches no row.
        activity.requestCode = activity.maritalStatuses.indexOf(activity.maritalStatus);

        activity.showOptionDialog(activity.maritalStatuses, activity.requestCode, 0);
    }
}
