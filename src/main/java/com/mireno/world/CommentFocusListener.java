package com.mireno.world;

import android.view.View;

/**
 * When the comment box gains focus, scrolls to the last comment and the
 * bottom of the post so they stay visible.
 */
class CommentFocusListener implements View.OnFocusChangeListener
{
    final PostDetailsWithCommentActivity activity;

    CommentFocusListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if ( hasFocus ) {
            // Count minus one selects the last comment. An empty adapter passes -1.
            activity.commentsListView.setSelection( activity.commentsListView.getAdapter().getCount() - 1 );
            activity.postWebView.scrollTo( 0, activity.postWebView.getBottom() );
            // getChildAt only counts rows that are currently laid out, so it can return null even
            // after the selection. That is why the null check is needed.
            View childAt = activity.commentsListView.getChildAt( activity.commentsListView.getAdapter().getCount() - 1 );
            if ( childAt != null ) {
                childAt.requestFocus();
            }
        }
    }
}
