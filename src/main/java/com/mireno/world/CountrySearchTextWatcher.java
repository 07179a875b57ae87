/*
 * Rebuilds a filtered list of names from items on each text change and sets a fresh
 * AlertListAdapter on listView. The constructor used decides the path: with a
 * CustomInformationActivity, matches go to its filteredCountries and their codes go to codes.
 * Otherwise matches go to the event activity's searchResults, which SearchItemClickListener later
 * indexes by tapped position.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Filters the country names as the user types and rebuilds the result list, for
 * CreateNextEventActivity or for CustomInformationActivity (which also keeps the country codes).
 */
class CountrySearchTextWatcher implements TextWatcher {
    final CreateNextEventActivity activity;
    final int[] counts;
    final String[] items;
    final ListView listView;
    final EditText input;
    final String selected;
    /**
     * Filled in the same order as filteredCountries, so index k of both refers to one country;
     * this is null in the event-activity case.
     */
    final ArrayList codes;
    private final CustomInformationActivity informationActivity;

    CountrySearchTextWatcher(CreateNextEventActivity activity, int[] counts, EditText input, String[] items, ListView listView, String selected) {
        this.activity = activity;
        this.counts = counts;
        this.input = input;
        this.items = items;
        this.listView = listView;
        this.selected = selected;
        this.codes = null;
        this.informationActivity = null;
    }

    public CountrySearchTextWatcher(CustomInformationActivity customInformationActivity, int[] length,
                                    EditText editText, ArrayList codeList, String[] items, ListView lv) {

        this.activity = null;
        this.selected = null;
        this.informationActivity = customInformationActivity;
        this.counts = length;
        this.input = editText;
        this.codes = codeList;
        this.items = items;
        this.listView = lv;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only the CustomInformationActivity constructor sets informationActivity, so a non-null
        // value picks that path and leaves the event-activity fields, which are null there,
        // untouched.
        if (informationActivity != null) {
            filterInformationCountries();
            return;
        }
        // Example: typing "  ind " gives counts[0] = 3. "India" passes (5 ≥ 3 and contains "ind"),
        // while "Iran" fails the contains test.
        this.counts[0] = this.input.getText().toString().trim().length();
        this.activity.searchResults.clear();
        String[] names = this.items;
        int total = names.length;

        for(int index = 0; index < total; ++index) {
            String name = names[index];
            // Names shorter than the trimmed query are skipped. Matching ignores case.
            if(this.counts[0] <= name.length() && name.toLowerCase().contains(this.input.getText().toString().toLowerCase().trim())) {
                this.activity.searchResults.add(name);
            }
        }

        // The highlighted index is where selected now sits in the filtered results; indexOf gives
        // -1 once it is filtered out.
        this.listView.setAdapter(new AlertListAdapter(this.activity, this.activity.searchResults, this.activity.searchResults.indexOf(this.selected)));
    }

    private void filterInformationCountries() {

        // counts is a one-element array so the caller sees the same length.
        counts[0] = input.getText().toString().trim().length();
        informationActivity.filteredCountries.clear();
        codes.clear();
        for (int j = 0; j < items.length; j++) {

            if (counts[0] <= items[j].length()) {

                if (items[j].toLowerCase().contains(input.getText().toString().toLowerCase().trim())) {

                    informationActivity.filteredCountries.add(items[j]);

                    // countryCodes is read at index j of the full items array, so items and
                    // countryCodes must line up entry for entry.
                    codes.add(informationActivity.countryCodes.get(j));
                }
            }
        }
        // selectedCountryIndex is passed unchanged here, not recomputed for the filtered list.
        listView.setAdapter(new AlertListAdapter(informationActivity, informationActivity.filteredCountries, informationActivity.selectedCountryIndex));
    }
}
