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
        activity.countryDialog.dismiss();

        Log.v("ENVOY", "=" + "country" + activity.countryNames.get(i).split(" ")[0]);

        String countryName = activity.countryNames.get(i);

        // The chosen name is written to countryInput only when this listener was built for
        // countryFieldKey. The index refers to the filtered countryNames.
        if(country.equals(activity.countryFieldKey)) {
            activity.countryInput.setText(countryName);
        }
    }
}
