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

        // Searches using the selected country and its code together with the text typed into the
        // country field.
        cao.search(
                cao.currentCountry,
                cao.countryCode,
                cao.countryInput.getText().toString()
        );
    }

}
