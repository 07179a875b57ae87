package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Listener for search EditText
 */

class SearchTextWatcher implements TextWatcher {
    /**
     * On every change, filteredItems is refiltered case-insensitively and a new adapter is set on
     * the list.
     */
    final ExperiencesActivity activity;

    // Holds the current length of the search text.
    final int[] lengthHolder;
    final EditText searchField;
    final String[] items;
    final ListView listView;
    final String selectedItem;

    SearchTextWatcher(ExperiencesActivity activity, int[] lengthHolder, EditText searchField, String[] items, ListView listView, String selectedItem) {
        this.activity = activity;
        this.lengthHolder = lengthHolder;
        this.searchField = searchField;
        this.items = items;
        this.listView = listView;
        this.selectedItem = selectedItem;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The length goes into a shared array so the code that created this watcher sees the
        // current value.
        lengthHolder[0] = searchField.getText().toString().trim().length();

        activity.filteredItems.clear();

        for (int j = 0; j < items.length; j++) {
            // Items shorter than the typed text are skipped. The length is taken after trimming,
            // so "fr " counts as 2.
            if (lengthHolder[0] <= items[j].length()) {
                if (items[j].toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {
                    activity.filteredItems.add(items[j]);
                }
            }
        }

        // The highlight index is selectedItem's position in the filtered list, or -1 when it is
        // filtered out.
        AlertListAdapter adapter = new AlertListAdapter(activity, activity.filteredItems, activity.filteredItems.indexOf(selectedItem));
        listView.setAdapter(adapter);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
