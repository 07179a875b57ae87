/*
 * Filters the country list as the user types. Each text change rebuilds the activity's
 * countryNames and the parallel matches list from the full names array and countryCodes, then puts
 * a fresh AlertListAdapter into listView. matchCount is a one-element array shared with the caller
 * and holds the trimmed query length.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class CountrySearchWatcher implements TextWatcher {
    final ContactInformationActivity activity;
    final int[] matchCount;
    final EditText searchField;
    final ArrayList matches;
    final String[] names;
    final ListView listView;

    CountrySearchWatcher(ContactInformationActivity activity, int[] matchCount, EditText searchField, ArrayList matches, String[] names, ListView listView) {
        this.activity = activity;
        this.matchCount = matchCount;
        this.searchField = searchField;
        this.matches = matches;
        this.names = names;
        this.listView = listView;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only this callback does work, and both lists are cleared first so each keystroke starts from
     * the full names array. Matching ignores case: with names India and Iran, typing "Ir" keeps
     * only Iran and its code.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.matchCount[0] = this.searchField.getText().toString().trim().length();
        this.activity.countryNames.clear();
        this.matches.clear();
        // Keeps the countries whose name contains the typed text
        for (int i = 0; i < this.names.length; i++)
            if ((this.matchCount[0] <= this.names[i].length()) && (this.names[i].toLowerCase().contains(this.searchField.getText().toString().toLowerCase().trim()))) {


                // Names shorter than the trimmed typed text are skipped before matching. An empty
                // query keeps every name.
                this.activity.countryNames.add(this.names[i]);
                this.matches.add(activity.countryCodes.get(i));
            }

        // A new adapter is created on every keystroke, always with the same selectedCountryIndex.
        this.listView.setAdapter(new AlertListAdapter(this.activity, this.activity.countryNames, this.activity.selectedCountryIndex));
    }
}
