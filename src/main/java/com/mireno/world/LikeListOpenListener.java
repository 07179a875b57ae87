/*
 * Opens the list of users who liked a post, but only when the post's like count is not zero. The
 * post id and post-share id are passed as extras.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.SharedPost;

class LikeListOpenListener implements View.OnClickListener {
  final int position;
  final SharedPostsAdapter adapter;

  LikeListOpenListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
  }

  public void onClick(View view) {
        // The count is kept as a string, so a value that is not a whole number throws
        // NumberFormatException here.
        if (Integer.valueOf(adapter.activity.shares.get(position).getLikeCount()).intValue() != 0) {
            Intent likeIntent = new Intent(adapter.context, LikeActivity.class);
            likeIntent.putExtra("post_id", adapter.activity.shares.get(position).getPostId());
            likeIntent.putExtra("post_share_id", adapter.activity.shares.get(position).getPostShareId());
            adapter.activity.startActivity(likeIntent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
  }
}
