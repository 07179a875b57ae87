/*
 * Opens the activity's search dialog for the country key. It passes the country name list and the
 * text now in countryInput as the current value.
 */
package com.mireno.world;

import android.view.View;

/**
 * Custom listener implementation that opens the country search dialog.
 */

class ExperienceSearchClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    ExperienceSearchClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchDialog(AppConstants.countryKey, activity.countryNames, activity.countryInput.getText().toString());
    }
}
