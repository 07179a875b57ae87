package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for countries
 */

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final ExperiencesActivity activity;

    final String country;

    CountryItemClickListener(ExperiencesActivity activity, String country) {
        this.activity = activity;
        this.country = country;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The dialog is dismissed first, whatever key this listener serves.
        activity.alertDialog.dismiss();

        Log.v("ENVOY", "=" + "country" + activity.filteredItems.get(i).split(" ")[0]);

        String countryName = activity.filteredItems.get(i);

        // The chosen name is written to countryInput only when this listener was built for
        // AppConstants.countryKey. The index refers to filteredItems.
        if(country.equals(AppConstants.countryKey)) {
            activity.countryInput.setText(countryName);
        }
    }
}
