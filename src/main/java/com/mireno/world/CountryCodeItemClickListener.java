/*
 * Handles a tap in the country-code list dialog. It always closes the dialog. When the listener
 * was built with the activity's default-country key, it also shows the tapped code, moves focus to
 * that view and stores the matching entry of countryCodes in preferences.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CountryCodeItemClickListener implements AdapterView.OnItemClickListener {
     final EditMergePreviewActivity activity;
     final ArrayList items;
     final String key;

     CountryCodeItemClickListener(EditMergePreviewActivity previewActivity, ArrayList codes, String whichCountry) {
          activity = previewActivity;
          items = codes;
          key = whichCountry;
     }

     public void onItemClick(AdapterView adapterview, View view, int i, long l) {
          activity.countryDialog.dismiss();
          String code = (String)items.get(i);
          String countryName = (String)activity.countryNames.get(i);
          if(key.equals(activity.defaultCountryCode)) {
               activity.countryCodeView.setText(code);
               activity.countryCodeView.requestFocus();
               activity.prefsEditor.putString("envoy_country_code",(String)activity.countryCodes.get(i)).apply();
               // apply() updates the in-memory preferences at once, so this read returns the code
               // just stored; "+91" is returned only when the key is absent.
               activity.countryCode = activity.prefs.getString("envoy_country_code", "+91");
          }
     }
}
