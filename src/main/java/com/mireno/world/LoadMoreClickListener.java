/*
 * Requests the next page of comments on tap. It shows the progress bar, moves the shared
 * commentOffset on by one page of 10 and calls loadComments with the new offset.
 */
package com.mireno.world;

import android.view.View;

/**
 * Loads the next page of comments for the post.
 */
class LoadMoreClickListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    LoadMoreClickListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if ( AppUtils.isNetworkAvailable( activity.appContext ) )
        {
            activity.commentProgressBar.setVisibility( View.VISIBLE );
            // For example offset 10 becomes 20. An offline tap leaves it unchanged.
            activity.commentOffset = activity.commentOffset + 10;
            activity.loadComments( activity.commentOffset );
        }
    }
}
