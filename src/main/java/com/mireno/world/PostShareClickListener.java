/*
 * Handles the share control on a feed post, with three outcomes checked in order. Offline, it
 * shows a toast. A non-shared post whose author id matches EnvoyUtils.getUserId is deleted through
 * the activity. Any other post opens ShareActivity with its author, caption, body, type, post id
 * and community id. Both online outcomes record the tapped position on the activity first.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class PostShareClickListener implements View.OnClickListener {
    final CommunityPostAdapter adapter;
    final int position;

    PostShareClickListener(CommunityPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
            AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getResources().getString(R.string.toast_network_error));
        } else if (adapter.activity.posts.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(this.adapter.context))
                && !adapter.activity.posts.get(position).isSharedPost()) {
            adapter.activity.position = position;
            adapter.activity.deletePost(adapter.activity.posts.get(position).getPostId(), position);
        } else {
            // Reached by other users' posts and by every shared post, including shared posts whose
            // author matches the current user id, since the delete branch excludes shared posts.
            adapter.activity.position = position;
            Intent mIntent = new Intent(this.adapter.context, ShareActivity.class);
            mIntent.putExtra("author_user_id", adapter.activity.posts.get(position).getAuthorUserId());
            mIntent.putExtra("post_caption", adapter.activity.posts.get(position).getCaption());
            mIntent.putExtra("post_body", adapter.activity.posts.get(position).getBody());
            mIntent.putExtra("type", adapter.activity.posts.get(position).getPostType());
            mIntent.putExtra("post_id", adapter.activity.posts.get(position).getPostId());
            mIntent.putExtra("community_id", adapter.activity.posts.get(position).getCommunityId());
            this.adapter.activity.startActivity(mIntent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }
}
