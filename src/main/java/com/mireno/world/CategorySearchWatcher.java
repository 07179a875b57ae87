/*
 * Re-filters the category dialog after each edit of its search field. The host's filterByText
 * picks matches from sourceList, and a new CategoryAdapter2 shows them. selectedList is refilled
 * with the same rows so a click listener holding that list maps positions to the rows on screen.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class CategorySearchWatcher implements TextWatcher {
    final ShareConnectionFragment host;
    final EditText searchField;
    final ArrayList sourceList;
    final ListView resultList;
    final String title;
    final ArrayList selectedList;

    CategorySearchWatcher(ShareConnectionFragment fragment, EditText field, ArrayList arrayList, ListView listView, String title, ArrayList selected) {
        host = fragment;
        searchField = field;
        sourceList = arrayList;
        resultList = listView;
        this.title = title;
        selectedList = selected;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        ArrayList filteredList = host.filterByText(searchField, sourceList);
        resultList.setAdapter(new CategoryAdapter2(host, host.activity, title, R.id.tv_list_category, filteredList));
        // Cleared and refilled in place rather than replaced, because other objects keep a
        // reference to this exact list.
        selectedList.clear();
        selectedList.addAll(filteredList);
    }
}
