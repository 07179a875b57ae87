/*
 * Opens post details scrolled to the comments for a non-message news feed row, recording the row's
 * position, share id and uuid on the activity first. Offline taps do nothing; message rows update
 * those fields but open nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostCommentsAltListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostCommentsAltListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            adapter.activity.resumeRefresh = false;
            // Set before the message check, so these fields change even when nothing opens.
            adapter.activity.selectedPosition = position;
            adapter.activity.selectedPostShareId = adapter.activity.newsFeedItems.get(position).getPostShareId();
            // uuidList is read at the same index as newsFeedItems, so both must hold this row; a
            // shorter uuidList throws IndexOutOfBoundsException.
            adapter.activity.selectedUuid = adapter.activity.uuidList.get(position);

            if (!adapter.activity.newsFeedItems.get(position).isMessage()) {
                Intent commentsIntent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
                commentsIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                commentsIntent.putExtra("comments", "comments");
                // comments and comments_scroll mark this as the comments entry;
                // OpenPostDetailListener sends uuid instead and neither marker.
                commentsIntent.putExtra("comments_scroll", AppConstants.valueOne);
                if (adapter.activity.newsFeedItems.get(position).isSharedPost() &&
                        !adapter.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    commentsIntent.putExtra("post_share_id", adapter.activity.newsFeedItems.get(position).getPostShareId());
                }
                // Started for a result with request code 307, the same code the post detail
                // listeners use.
                adapter.activity.startActivityForResult(commentsIntent, 307);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
