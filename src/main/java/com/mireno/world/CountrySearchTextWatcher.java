package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Filters the country names as the user types and rebuilds the result list.
 */
class CountrySearchTextWatcher implements TextWatcher {
    final CreateNextEventActivity activity;
    final int[] counts;
    final String[] items;
    final ListView listView;
    final EditText input;
    final String selected;

    CountrySearchTextWatcher(CreateNextEventActivity activity, int[] counts, EditText input, String[] items, ListView listView, String selected) {
        this.activity = activity;
        this.counts = counts;
        this.input = input;
        this.items = items;
        this.listView = listView;
        this.selected = selected;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // counts is a shared holder, so the creator sees the latest query length.
        this.counts[0] = this.input.getText().length();
        this.activity.searchResults.clear();
        String[] names = this.items;
        int total = names.length;

        for(int index = 0; index < total; ++index) {
            String name = names[index];
            // Names shorter than the query are skipped. Matching ignores case. The length check
            // counts spaces the contains check trims: "ab " rejects two-letter names.
            if(this.counts[0] <= name.length() && name.toLowerCase().contains(this.input.getText().toString().toLowerCase().trim())) {
                this.activity.searchResults.add(name);
            }
        }

        // indexOf gives -1 when the earlier selection is not among the current results.
        this.listView.setAdapter(new CountryListAdapter(this.activity, this.activity.searchResults, this.activity.searchResults.indexOf(this.selected)));
    }
}
