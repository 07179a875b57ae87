/*
 * Applies a click in the country picker dialog of AddContactsActivity; each list is read at the
 * clicked row index, so all of them must stay in the dialog's row order.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Applies a country pick. The country selection (its id) is updated on every pick, and with key
 * codeSearchType the country code field too.
 */
class CountryCodeClickListener implements AdapterView.OnItemClickListener {
    final AddContactsActivity activity;
    final String key;
    final ArrayList values;

    CountryCodeClickListener(AddContactsActivity addContactsActivity, String string, ArrayList arrayList) {
        activity = addContactsActivity;
        key = string;
        values = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.countryPickerDialog.dismiss();
        String countryname = (String) activity.countryNameList.get(i);
        activity.selectedCountryName = (String) activity.countryIdList.get(i);

        if (key.equals(activity.codeSearchType)) {
            // The field shows the entry from values, while the preference stores the entry from
            // countryCodeList at the same index. apply() updates the in-memory preferences at
            // once, so the read-back sees the new code and the "91" default only applies if none
            // is stored.
            activity.selectedCountryCode = (String) values.get(i);
            activity.countryCodeText.setText(activity.selectedCountryCode);
            activity.countryCodeText.requestFocus();
            activity.countryPrefsEditor.putString("envoy_country_code", (String) activity.countryCodeList.get(i)).apply();
            activity.savedCountryCode = activity.countryPrefs.getString("envoy_country_code", "91");
        }
    }
}
