/*
 * Handles a pick in the country search dialog. It closes the dialog and, for the country-code key
 * only, writes the chosen entry into the view that activity.countryCodeText points at and stores
 * the matching code.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CountryItemClickListener6 implements AdapterView.OnItemClickListener {

    private final String key;
    private final CustomInformationActivity activity;
    private final ArrayList values;

    public CountryItemClickListener6(CustomInformationActivity customInformationActivity, ArrayList
            filteredCountries, String key) {

        this.activity = customInformationActivity;
        this.values = filteredCountries;
        this.key = key;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.countrySearchDialog.dismiss();

        final String value = (String) values.get(position);

        String code = (String) activity.filteredCountries.get(position);

        if(key.equals(activity.countryCodeKey))
        {
            activity.countryCodeText.setText(value);
            activity.countryCodeText.requestFocus();
            // The same position indexes the shown list and activity.countryCodes. apply() updates
            // the in-memory preferences at once, so the read below returns the new code.
            activity.prefsEditor.putString("envoy_country_code",
                    (String)activity.countryCodes.get(position)).apply();

            activity.countryCode = activity.prefs.getString("envoy_country_code", "+91");
        }

    }
}
