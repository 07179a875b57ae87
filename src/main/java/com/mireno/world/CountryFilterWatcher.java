/*
 * Refilters the country picker on each keystroke. The trimmed search text is matched
 * case-insensitively as a substring of every entry in items. Matches are collected into the
 * activity's filteredCountries, and a new AlertListAdapter replaces the list's adapter. The
 * trimmed length is also written into the shared one-element lengthHolder array.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

class CountryFilterWatcher implements TextWatcher {
    final ProfileSummaryActivity activity;
    final int[] lengthHolder;
    final EditText searchField;
    final String[] items;
    final ListView listView;
    final String selectedValue;

    CountryFilterWatcher(ProfileSummaryActivity activity, int[] lengthHolder, EditText searchField, String[] items, ListView listView, String selectedValue) {
        this.activity = activity;
        this.lengthHolder = lengthHolder;
        this.searchField = searchField;
        this.items = items;
        this.listView = listView;
        this.selectedValue = selectedValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        lengthHolder[0] = searchField.getText().toString().trim().length();

        // filteredCountries is refilled in place; CountryItemClickListener2 reads the tapped entry
        // from it by position, so it must match the adapter set below.
        activity.filteredCountries.clear();

        for (int i = 0; i < items.length; i++) {
            // Length is compared after trimming, so surrounding spaces do not exclude items that
            // would match.
            if (lengthHolder[0] <= items[i].length()) {
                // An empty search keeps every item, because any string contains the empty string.
                if (items[i].toLowerCase().contains((searchField.getText()).toString().toLowerCase().trim())) {
                    activity.filteredCountries.add(items[i]);
                }
            }
        }

        // The third argument is selectedValue's index in the filtered list, or -1 once it is
        // filtered out.
        AlertListAdapter adapter2 = new AlertListAdapter(activity, activity.filteredCountries, activity.filteredCountries.indexOf(selectedValue));
        listView.setAdapter(adapter2);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
