package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener3 implements AdapterView.OnItemClickListener {

    final ClubsAndMembershipsActivity cao;
    final String currentCountry;

    CountryItemClickListener3(ClubsAndMembershipsActivity eas, String cc) {
        cao = eas;
        currentCountry = cc;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
        cao.countryDialog.dismiss();
        Log.v("ENVOY", "=country" + cao.countries.get(i).split(" ")[0]);
        String country = cao.countries.get(i);
        // Only fills the input if the activity's current country is still the one this listener
        // was built with.
        if (currentCountry.equals(cao.currentCountry)) {
            cao.countryInput.setText(country);
        }
    }
}
