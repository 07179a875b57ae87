/*
 * Loads older comments page by page into the message detail list. onScroll fires for every scroll
 * movement, so the work is gated on the activity's commentsReady flag, the list being at its top
 * and the list matching the comments size.
 */
package com.mireno.world;

import android.util.Log;
import android.widget.AbsListView;

class ChangePagingScrollListener implements AbsListView.OnScrollListener {

    final MessageDetailViewActivityChange activity;

    ChangePagingScrollListener(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.v("totalitemCount", totalItemCount + "");
        Log.v("totalitemCountfirstV", firstVisibleItem + "");
        Log.v("totalitemCountV", visibleItemCount + "");

        // Load the next page once the list is scrolled to the top and the last page came back full
        if (activity.commentsReady && firstVisibleItem == 0 && totalItemCount == (activity.comments.size()) && (activity.comments.size()) != 0 && activity.newCommentCount == 20) {
            // Pages are 20 rows, so offset goes 0, 20, 40 for the first, second and third page.
            activity.offset = activity.offset + 20;
            activity.loadMessages();
            // Without clearing this flag, each further onScroll while at the top would request the
            // same page again.
            activity.commentsReady = false;
        }
    }

}
