/*
 * Refilters the language picker as the user types. The trimmed, lowercased search text is matched
 * as a substring against every entry in items. Matches fill the activity's filteredLanguages, and
 * the ListView gets a new AlertListAdapter built on that list. The trimmed length is also stored
 * in the shared one-element lengthHolder array.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

class LanguageSearchWatcher implements TextWatcher {
    final ProfileLanguageActivity activity;
    final int[] lengthHolder;
    final EditText searchField;
    final String[] items;
    final ListView listView;
    final String selectedValue;

    LanguageSearchWatcher(ProfileLanguageActivity activity, int[] lengthHolder, EditText searchField, String[] items, ListView listView, String selectedValue) {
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

        // filteredLanguages is refilled in place; LanguageItemClickListener reads the tapped entry
        // from it by position, so it must match the adapter set below.
        activity.filteredLanguages.clear();

        for (int i = 0; i < items.length; i++) {
            // Items shorter than the trimmed text are skipped. For example, typing "en " (2
            // chars once trimmed) keeps a 2-char item.
            if (lengthHolder[0] <= items[i].length()) {
                if (items[i].toLowerCase().contains((searchField.getText()).toString().toLowerCase().trim())) {
                    activity.filteredLanguages.add(items[i]);
                }
            }
        }

        // selectedValue's index in the filtered list is passed on, or -1 when the search has
        // filtered it out; an empty search keeps all items.
        AlertListAdapter adapter2 = new AlertListAdapter(activity, activity.filteredLanguages, activity.filteredLanguages.indexOf(selectedValue));
        listView.setAdapter(adapter2);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
