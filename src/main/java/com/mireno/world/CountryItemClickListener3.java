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
        cao.searchDialog.dismiss();
        Log.v("ENVOY", "=country" + ((String) cao.searchItems.get(i)).split(" ")[0]);
        String country = ((String) cao.searchItems.get(i));
        // Only fills the input when this listener was built for the country field key.
        if (currentCountry.equals(AppConstants.countryKey)) {
            cao.countryInput.setText(country);
        }
    }
}
