package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Filters the networks of SelectNetworkDialog by the typed text (a case-insensitive substring
 * match on the name) and shows the matches; NetworkCheckAdapter keeps each match's id and tick.
 */
class CategorySearchWatcher2 implements TextWatcher {
    final SelectNetworkDialog dialog;
    final EditText searchField;

    CategorySearchWatcher2(SelectNetworkDialog dialog, EditText searchField) {
        this.dialog = dialog;
        this.searchField = searchField;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = searchField.getText().toString().trim().toLowerCase();
        ArrayList matches = new ArrayList();
        for (Object name : dialog.networkNames) {
            if (((String) name).toLowerCase().contains(query)) {
                matches.add(name);
            }
        }
        dialog.categoryList.setAdapter(new NetworkCheckAdapter(dialog, dialog.context, R.id.cb_contact_category, matches));
    }
}
