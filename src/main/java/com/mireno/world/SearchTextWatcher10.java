/*
 * Runs the adapter's name filter on each edit of the search text.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the change in search text
 */
class SearchTextWatcher10 implements TextWatcher {

    final SubscribedCommunitiesActivity activity;

    SearchTextWatcher10(SubscribedCommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering is skipped while the activity has no communities. Otherwise the full current
        // text goes to the filter, which works asynchronously.
        if (activity.communities.size() != 0)
            activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
