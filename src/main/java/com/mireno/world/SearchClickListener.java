package com.mireno.world;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ClubsAndMembershipsActivity cao;

    SearchClickListener(
            ClubsAndMembershipsActivity clubsAndMembershipsActivity) {
        cao = clubsAndMembershipsActivity;
    }

    @Override
    public void onClick(View arg0) {

        // Opens the country picker over all country names, with the text in the country field
        // selected.
        cao.showCountryPicker(
                AppConstants.countryKey,
                cao.countryNameArray,
                cao.countryInput.getText().toString()
        );
    }

}
