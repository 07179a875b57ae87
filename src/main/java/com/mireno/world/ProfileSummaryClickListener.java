/*
 * Opens the country picker on click with defaultCountryCode, every entry in countryNames and the
 * country text currently in countryEdit.
 */
package com.mireno.world;

import android.view.View;

class ProfileSummaryClickListener implements View.OnClickListener {
    final ProfileSummaryActivity activity;

    ProfileSummaryClickListener(ProfileSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCountryPicker(activity.defaultCountryCode, activity.countryNames, activity.countryEdit.getText().toString());
    }
}
