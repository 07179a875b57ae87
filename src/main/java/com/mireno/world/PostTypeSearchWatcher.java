/*
 * Keeps the topic dialog in step with its search field. After each edit, filterCategories matches
 * the trimmed text case-insensitively against sourceList, and a new PostTypeAdapter lists the
 * matches. selectedList is refilled with them so PostTypeClickListener, which holds the same list,
 * resolves taps against the filtered rows.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class PostTypeSearchWatcher implements TextWatcher {
    final ShareToNetworkFragment2 host;
    final EditText searchField;
    final ArrayList sourceList;
    final ListView resultList;
    final String category;
    final ArrayList selectedList;

    PostTypeSearchWatcher(ShareToNetworkFragment2 fragment, EditText field, ArrayList arrayList, ListView listView, String string, ArrayList selected) {
        host = fragment;
        searchField = field;
        sourceList = arrayList;
        resultList = listView;
        category = string;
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
        ArrayList filteredList = host.filterCategories(searchField, sourceList);
        resultList.setAdapter(new PostTypeAdapter(host, host.activity, category, R.id.tv_list_category, filteredList));
        // Refilled in place, not reassigned, so the click listener's reference stays valid.
        selectedList.clear();
        selectedList.addAll(filteredList);
    }
}
