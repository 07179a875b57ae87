/*
 * Opens the search bar: it focuses the search field, asks for the soft keyboard and swaps the
 * filter container for the search container. This is the reverse of ClearSearchClickListener.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSearchClickListener implements View.OnClickListener {
    final VaultActivity activity;

    ShowSearchClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Focus comes first because showSoftInput acts only on the focused view.
        activity.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
        activity.searchContainer.setVisibility(View.VISIBLE);
        activity.filterWithSearchContainer.setVisibility(View.GONE);
    }
}
