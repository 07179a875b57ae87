/*
 * Opens the category dialog for networks, passing network names, the full allNetworkIds list and
 * the current selectedNetworkIds.
 */
package com.mireno.world;

import android.view.View;

class NetworkFilterClick implements View.OnClickListener
{
    final FilterActivity activity;
    NetworkFilterClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.showCategoryDialog(activity.getResources().getString(R.string.title_network), activity.networkNames, activity.allNetworkIds, activity.selectedNetworkIds);
    }
}
