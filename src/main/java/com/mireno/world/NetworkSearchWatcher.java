/*
 * Keeps the network search field's right-hand icon and the list filter in step with the field's
 * text. The field shows a search icon while empty and a close icon once text is entered. Every
 * change is passed to the adapter's filter, and the close icon is the area
 * SearchClearTouchListener treats as a clear button.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class NetworkSearchWatcher implements TextWatcher {
    final ManageNetworkActivity activity;

    NetworkSearchWatcher(ManageNetworkActivity manageNetworkActivity) {
        super();
        activity = manageNetworkActivity;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (charsequence != null) {
            // k is the number of characters just inserted, so a deletion (k of 0) shows the search
            // icon even if text remains. afterTextChanged then sets the icon again from the full
            // length.
            if (k == 0) {
                activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
            } else {
                activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            }
            // Filtering runs with the whole current text, not just the changed part.
            activity.networkAdapter.getFilter().filter(charsequence);
            activity.networkAdapter.notifyDataSetChanged();
        }
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        } else {
            activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
        }
    }
}
