package com.mireno.world;

import android.view.View;

/**
 * Posts the comment again when the network is available, otherwise shows
 * a no-internet message.
 */
class RetryClickListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    RetryClickListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Unlike most listeners here, an offline tap shows a toast instead of being ignored
        // silently.
        if ( !AppUtils.isNetworkAvailable( activity.appContext ) )
        {
            AppUtils.showShortToast( activity.appContext, activity.getResources().getString( R.string.no_internet ) );
        }
        else
        {
            activity.postComment();
        }
    }
}
