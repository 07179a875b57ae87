package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of the share-to-network tab: the typed text filters the networks, and the
 * field shows the search icon while empty and the clear icon while it holds text (as
 * NetworkSearchWatcher does on the manage-network screen).
 */
class ShareNetworkSearchWatcher implements TextWatcher {
    final ShareToNetworkFragment2 fragment;

    ShareNetworkSearchWatcher(ShareToNetworkFragment2 fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (charsequence != null) {
            fragment.networkAdapter.getFilter().filter(charsequence);
            fragment.networkAdapter.notifyDataSetChanged();
        }
    }

    public void afterTextChanged(Editable editable) {
        fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                editable.length() == 0 ? R.drawable.ic_search : R.drawable.icon_close, 0);
    }
}
