package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Same steps as OpenPostDetailListener, including post_share_id for shares with a
 * non-empty post share id.
 */
class OpenPostDetailNoShareListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostDetailNoShareListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(holder.context)) {
            holder.activity.resumeRefresh = false;
            if (!holder.activity.newsFeedItems.get(position).isMessage()) {
                // These activity fields are overwritten on every launch, so they only describe the
                // last opened row.
                holder.activity.selectedPosition = position;
                holder.activity.selectedPostShareId = holder.activity.newsFeedItems.get(position).getPostShareId();
                holder.activity.selectedUuid = holder.activity.uuidList.get(position);
                Intent postDetailIntent = new Intent(holder.context, PostDetailsWithCommentActivity.class);
                postDetailIntent.putExtra("post_id", holder.activity.newsFeedItems.get(position).getPostId());
                if (holder.activity.newsFeedItems.get(position).isSharedPost() &&
                        !holder.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    postDetailIntent.putExtra("post_share_id", holder.activity.newsFeedItems.get(position).getPostShareId());
                }
                postDetailIntent.putExtra("uuid", holder.activity.uuidList.get(position));
                // Request code 307 is shared by all the post detail and comment listeners.
                holder.activity.startActivityForResult(postDetailIntent, 307);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
