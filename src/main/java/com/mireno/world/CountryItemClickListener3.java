/*
 * Handles a tap in the country picker: it closes the dialog, looks up the tapped row in the
 * activity's current searchItems and copies that name into the country field.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener3 implements AdapterView.OnItemClickListener {

    final ClubsAndMembershipsActivity activity;
    final String fieldKey;

    CountryItemClickListener3(ClubsAndMembershipsActivity clubsActivity, String key) {
        activity = clubsActivity;
        fieldKey = key;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
        activity.searchDialog.dismiss();
        // The position i indexes the filtered searchItems list, not the full country array.
        Log.v("ENVOY", "=country" + ((String) activity.searchItems.get(i)).split(" ")[0]);
        String country = ((String) activity.searchItems.get(i));
        // Only fills the input when this listener was built for the country field key.
        if (fieldKey.equals(AppConstants.countryKey)) {
            activity.countryInput.setText(country);
        }
    }
}
