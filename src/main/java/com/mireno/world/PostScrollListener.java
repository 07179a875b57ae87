/*
 * Pages the post feed. When scrolling comes to rest with the last visible row within five of the
 * end, it requests the next page.
 */
package com.mireno.world;

import android.widget.AbsListView;

class PostScrollListener implements android.widget.AbsListView.OnScrollListener
{

    final CommunityPostActivity activity;
    
    PostScrollListener( CommunityPostActivity communityPostActivity )
    {
        activity = communityPostActivity;
    }

    public void onScrollStateChanged(AbsListView absListView, int i)
    {
        int j = activity.feedList.getCount();
        // Load the next page once the list has come to rest near its end
        if(i == 0)
        {
            // For example, with 20 rows a load starts once row 15 is visible.
            if(activity.feedList.getLastVisiblePosition() >= j - 5)
            {
                // The offset advances by 10 only while no load is running, so a repeat trigger
                // during loading requests the same offset again.
                if(!activity.loading)
                    activity.offset = 10 + activity.offset;
                activity.refreshing = false;
                activity.loadActivities(activity.offset, activity.communityId);
                return;
            }
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    
    }
}
