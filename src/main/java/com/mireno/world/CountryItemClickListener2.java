/*
 * Handles a tap in the country search dialog. It closes the dialog and reads the tapped entry from
 * filteredCountries, whose order matches the list CountryFilterWatcher last built.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener2 implements AdapterView.OnItemClickListener {
    final ProfileSummaryActivity activity;
    final String selectedValue;

    CountryItemClickListener2(ProfileSummaryActivity activity, String selectedValue) {
        this.activity = activity;
        this.selectedValue = selectedValue;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.searchDialog.dismiss();
        Log.v("ACME", "=country" + ((String) activity.filteredCountries.get(position)).split(" ")[0]);
        String country = (String) activity.filteredCountries.get(position);
        // The choice reaches countryEdit only when the picker was opened with the default country
        // code as its selected value.
        if (selectedValue.equals(activity.defaultCountryCode)) {
            activity.countryEdit.setText(country);
        }
    }
}
