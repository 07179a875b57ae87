package com.mireno.world;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * Filters the networks of SelectNetworkDialog by the typed text (a case-insensitive substring
 * match on the name) and shows the matches; NetworkCheckAdapter keeps each match's id and tick.
 */
class CategorySearchWatcher2 extends FormChangeWatcher {

    CategorySearchWatcher2(SelectNetworkDialog dialog, EditText searchField) {
        super(() -> {
            String query = searchField.getText().toString().trim().toLowerCase();
            ArrayList matches = new ArrayList();
            for (Object name : dialog.networkNames) {
                if (((String) name).toLowerCase().contains(query)) {
                    matches.add(name);
                }
            }
            dialog.categoryList.setAdapter(new NetworkCheckAdapter(dialog, dialog.context, R.id.cb_contact_category, matches));
        });
    }
}
