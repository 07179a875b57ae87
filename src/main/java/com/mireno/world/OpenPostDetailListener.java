package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens post details for the row at position; does nothing offline or when isMessage() is true,
 * which the message listeners treat as their case.
 */
class OpenPostDetailListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostDetailListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            adapter.activity.resumeRefresh = false;
            if (!adapter.activity.newsFeedItems.get(position).isMessage()) {
                // These activity fields are overwritten on every launch, so they only describe the
                // last opened row.
                adapter.activity.selectedPosition = position;
                adapter.activity.selectedPostShareId = adapter.activity.newsFeedItems.get(position).getPostShareId();
                adapter.activity.selectedUuid = adapter.activity.uuidList.get(position);
                Intent postDetailIntent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
                postDetailIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                // post_share_id is sent only for shares with a non-empty post share id;
                // otherwise the extra is absent rather than empty.
                if (adapter.activity.newsFeedItems.get(position).isSharedPost() &&
                        !adapter.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    postDetailIntent.putExtra("post_share_id", adapter.activity.newsFeedItems.get(position).getPostShareId());
                }
                postDetailIntent.putExtra("uuid", adapter.activity.uuidList.get(position));
                // Request code 307 is shared by all the post detail and comment listeners.
                adapter.activity.startActivityForResult(postDetailIntent, 307);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
