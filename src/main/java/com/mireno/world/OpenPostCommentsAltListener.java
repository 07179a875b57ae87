package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostCommentsAltListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostCommentsAltListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(holder.context)) {
            holder.activity.resumeRefresh = false;
            // Set before the message check, so these fields change even when nothing opens.
            holder.activity.selectedPosition = position;
            holder.activity.selectedPostShareId = holder.activity.newsFeedItems.get(position).getPostShareId();
            holder.activity.selectedUuid = holder.activity.uuidList.get(position);

            if (!holder.activity.newsFeedItems.get(position).isMessage()) {
                Intent commentsIntent = new Intent(holder.context, PostDetailsWithCommentActivity.class);
                commentsIntent.putExtra("post_id", holder.activity.newsFeedItems.get(position).getPostId());
                commentsIntent.putExtra("comments", "comments");
                // Unlike the post detail listeners, no uuid extra is sent; only post_id, the
                // comment markers and an optional post_share_id.
                commentsIntent.putExtra("comments_scroll", AppConstants.valueOne);
                if (holder.activity.newsFeedItems.get(position).isSharedPost() &&
                        !holder.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    commentsIntent.putExtra("post_share_id", holder.activity.newsFeedItems.get(position).getPostShareId());
                }
                // Request code 307 is shared with the post detail listeners.
                holder.activity.startActivityForResult(commentsIntent, 307);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
