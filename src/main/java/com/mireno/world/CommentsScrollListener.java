/*
 * Loads more comments when the list stops scrolling near its end; scroll positions during movement
 * are ignored.
 */
package com.mireno.world;

import android.widget.AbsListView;

class CommentsScrollListener implements AbsListView.OnScrollListener {
final CommentsActivity activity;
  CommentsScrollListener(CommentsActivity commentsActivity)
  {
	  activity = commentsActivity;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
	  int i = activity.commentsList.getCount();
    // Load the next page once scrolling stops near the end of the list
    if ((scrollState == 0) && (activity.commentsList.getLastVisiblePosition() >= i - 3))
    {
    	// Example: with 20 rows, a last visible index of 17 or more loads the next offset. Each
    	// such stop adds 10 before the call.
    	activity.commentOffset += 10;
    	activity.loadComments(activity.commentOffset);
    }
  }
}
