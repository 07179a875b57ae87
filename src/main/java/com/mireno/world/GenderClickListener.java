/*
 * Reads the shown gender, stores its list index in requestCode, and opens the option dialog in
 * mode 1, the mode OptionItemClickListener treats as gender.
 */
package com.mireno.world;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
    GenderClickListener(AdditionalInformationActivity additionalInformationActivity) {
        activity = additionalInformationActivity;
    }

    final AdditionalInformationActivity activity;

    @Override
    public void onClick(View v) {
        activity.gender = activity.genderView.getText().toString().trim();


        // Text not found in the list gives -1, so no row is highlighted.
        activity.requestCode = activity.genders.indexOf(activity.gender);

        activity.showOptionDialog(activity.genders, activity.requestCode, 1);
    }
}
