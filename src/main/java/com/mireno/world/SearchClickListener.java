package com.mireno.world;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ClubsAndMembershipsActivity activity;

    SearchClickListener(
            ClubsAndMembershipsActivity clubsAndMembershipsActivity) {
        activity = clubsAndMembershipsActivity;
    }

    @Override
    public void onClick(View arg0) {

        // Opens the country picker over all country names, with the text in the country field
        // selected.
        activity.showCountryPicker(
                AppConstants.countryKey,
                activity.countryNameArray,
                activity.countryInput.getText().toString()
        );
    }

}
