/*
 * Watches RelationShipActivity's search field, swapping its right-hand icon between search and
 * close and running the contact adapter's filter on each change. The icon set in afterTextChanged
 * depends on the whole text length, and it is the one left showing.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher8 implements TextWatcher {
    final RelationShipActivity activity;

    SearchTextWatcher8(RelationShipActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        this.activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_search, 0);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // count is the number of characters just inserted, so a deletion shows the search icon
            // here. For example, deleting one character from "ab" first shows search, then
            // afterTextChanged sees length 1 and shows close.
            if (count == 0) {
                this.activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.ic_search, 0);
            } else {
                this.activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.icon_close, 0);
            }

            this.activity.contactAdapter.getFilter().filter(s);
            this.activity.contactAdapter.notifyDataSetChanged();
        }

    }

    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_search, 0);
        } else {
            this.activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_close, 0);
        }
    }
}
