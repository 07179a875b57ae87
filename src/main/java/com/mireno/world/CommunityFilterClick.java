/*
 * Opens the shared category dialog for communities when its view is clicked, passing the
 * activity's community names, ids and current selection.
 */
package com.mireno.world;

import android.view.View;

class CommunityFilterClick implements View.OnClickListener
{
    final FilterActivity activity;
    CommunityFilterClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.showCategoryDialog(activity.getResources().getString(R.string.title_community), activity.communityNames, activity.communityNetworkIds, activity.selectedCommunityIds);
    }
}
