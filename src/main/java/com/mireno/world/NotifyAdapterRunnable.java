/*
 * Runnable whose run tells the post screen's feed adapter that its data changed, so the feed list
 * redraws.
 */
package com.mireno.world;

class NotifyAdapterRunnable implements Runnable
{

    final CommunityPostActivity activity;
    
    NotifyAdapterRunnable( CommunityPostActivity communityPostActivity )
    {
        activity = communityPostActivity;
    }

    public void run()
    {
        activity.feedAdapter.notifyDataSetChanged();
    }

}
