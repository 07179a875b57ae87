/*
 * Closes the search bar: it empties the search text, hides the soft keyboard and swaps the search
 * container back for the filter container. This is the reverse of what ShowSearchClickListener
 * opens.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearSearchClickListener implements View.OnClickListener {
    final VaultActivity activity;

    ClearSearchClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is found through the search field's window token, and flag 0 hides it
        // however it was opened.
        imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.searchContainer.setVisibility(View.GONE);
        activity.filterWithSearchContainer.setVisibility(View.VISIBLE);
    }
}
