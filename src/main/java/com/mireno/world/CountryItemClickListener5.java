/*
 * Handles a tap in the country picker by closing countryDialog. When this listener's label equals
 * the activity's countryDialogTag, it also shows the tapped entry of items in countryCodeText and
 * stores the code found at the same position of countryCodes.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CountryItemClickListener5
        implements AdapterView.OnItemClickListener {


    final ContactInformationActivity activity;
    final ArrayList items;
    final String label;

    CountryItemClickListener5(ContactInformationActivity activity, ArrayList arrayList, String label) {
        this.activity = activity;
        this.items = arrayList;
        this.label = label;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The dialog is dismissed before any check, so a tap always closes it even when the label
        // does not match.
        activity.countryDialog.dismiss();
        String selected = (String) this.items.get(position);
        String countryName = (String) this.activity.countryNames.get(position);
        if (this.label.equals(this.activity.countryDialogTag)) {
            activity.countryCodeText.setText(selected);
            this.activity.countryCodeText.requestFocus();

            // The saved code is read straight back into countryCode; the second getString argument
            // is only the fallback for an absent key.
            activity.prefsEditor.putString("envoy_country_code", (String) activity.countryCodes.get(position)).apply();
            activity.countryCode = activity.prefs.getString("envoy_country_code", "+91");
        }
    }
}
