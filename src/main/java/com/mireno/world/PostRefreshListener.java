/*
 * Handles pull-to-refresh on the post feed. If a load is already running, it stops the spinner and
 * clears the loading flag. Otherwise it empties the posts and post ids, resets the offset to 0,
 * marks a refresh and reloads from the first page.
 */
package com.mireno.world;

import android.util.Log;

class PostRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{

    final CommunityPostActivity activity;
    
    PostRefreshListener( CommunityPostActivity communityPostActivity )
    {
        activity = communityPostActivity;
    }

    @Override
    public void onRefresh()
    {
        Log.v("refreshh", "-isLoading"+activity.loading);
        
        if(activity.loading)
        {
            activity.swipeRefresh.setRefreshing(false);
            activity.loading = false;
        }
        else
        {
            activity.posts.clear();
            activity.postIds.clear();
            activity.offset = 0;
            activity.refreshing = true;
            activity.swipeRefresh.setRefreshing(true);
            // The adapter is notified after the lists are cleared, so the list stops showing rows
            // for removed posts before the reload.
            activity.feedAdapter.notifyDataSetChanged();
            activity.loadActivities(activity.offset, activity.communityId);
        }
        
    }

}
