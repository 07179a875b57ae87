/*
 * Opens the category dialog for post types with their names, all post type ids and the selected
 * ids, after logging how many of each there are.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class PostTypeFilterClick implements View.OnClickListener
{
    final FilterActivity activity;
    PostTypeFilterClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        Log.e((new StringBuilder()).append("(mPostTypeyIds ").append(activity.postTypeIds.size()).toString(), (new StringBuilder()).append("=").append(activity.selectedPostTypeIds.size()).toString());
        activity.showCategoryDialog(activity.getResources().getString(R.string.title_post_type), activity.postTypeNames, activity.postTypeIds, activity.selectedPostTypeIds);
    }
}
