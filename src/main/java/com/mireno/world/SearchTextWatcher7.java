/*
 * Filters the community list as the search text changes; only onTextChanged does any work.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher7 implements TextWatcher
{
    final RecentCommunitiesActivity activity;

    SearchTextWatcher7(RecentCommunitiesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Skips filtering while communities is empty; otherwise the adapter's filter runs
        // asynchronously on the whole current text.
        if(activity.communities.size() != 0)
        {
            activity.communityAdapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
