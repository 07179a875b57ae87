package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Filters the country list again on every change to the search text.
 */
class CountrySearchTextWatcher implements TextWatcher {

    private final CustomInformationActivity activity;
    final int[] lengthHolder;
    final EditText searchBox;
    final ArrayList codes;
    final String[] allItems;
    final ListView listView;

    public CountrySearchTextWatcher(CustomInformationActivity customInformationActivity, int[] length,
                                    EditText editText, ArrayList codeList, String[] items, ListView lv) {

        this.activity = customInformationActivity;
        this.lengthHolder = length;
        this.searchBox = editText;
        this.codes = codeList;
        this.allItems = items;
        this.listView = lv;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // lengthHolder is a one-element array so the caller sees the same length.
        lengthHolder[0] = searchBox.getText().length();
        // filteredCountries and codes are rebuilt together so their indices stay matched.
        activity.filteredCountries.clear();
        codes.clear();
        for (int j = 0; j < allItems.length; j++) {

            // Items shorter than the typed text are skipped because they cannot contain it.
            if (lengthHolder[0] <= allItems[j].length()) {

                // Case-insensitive substring match against the trimmed query. An empty query keeps
                // every item.
                if (allItems[j].toLowerCase().contains(searchBox.getText().toString().toLowerCase().trim())) {

                    activity.filteredCountries.add(allItems[j]);

                    codes.add(activity.countryCodes.get(j));
                }
            }
        }
        listView.setAdapter(new CountryListAdapter(activity, activity.filteredCountries, activity.selectedCountryIndex));
    }
}
