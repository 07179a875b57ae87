package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Refilters the country list on every keystroke and rebuilds the adapter with the selected
 * country's new index.
 */
class AddressFilterTextWatcher implements TextWatcher {
    AddressFilterTextWatcher(AddressActivity addressActivity, int[] matchLength,
                             EditText input, String[] allItems, ListView list, String selected) {
        this.activity = addressActivity;
        this.matchLength = matchLength;
        this.input = input;
        this.allItems = allItems;
        this.list = list;
        this.selected = selected;

    }

    final AddressActivity activity;
    final int[] matchLength;
    final EditText input;
    final String[] allItems;
    final ListView list;
    final String selected;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // matchLength is a one-element array, so the caller sees the latest length through it.
        matchLength[0] = input.getText().toString().trim().length();
        activity.filteredItems.clear();
        // search takes place....based
        //on input charCount
        for (String datum : allItems) {

            // Matching is a case-insensitive substring test on the trimmed text, and the length
            // check uses the trimmed length too. For example, "ind " (3) matches "India" (5).
            // Empty input matches every item.
            if (matchLength[0] <= datum.length() &&
                    (datum.toLowerCase().contains(input.getText().
                            toString().toLowerCase().trim()))) {
                activity.filteredItems.add(datum);
                // filtered names added to filtered array
            }
        }// for loop ends

        // indexOf gives -1 when the selected name has been filtered out.
        list.setAdapter(new AlertListAdapter(activity,
                activity.filteredItems,
                activity.filteredItems.indexOf(selected)));
    }
}
