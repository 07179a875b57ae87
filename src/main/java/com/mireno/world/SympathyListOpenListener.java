/*
 * Opens the list of users who gave sympathy to a post, but only when its sympathy count is not
 * zero. It reuses LikeActivity and adds a "sympathy" extra beside the post id and post-share id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.SharedPost;

class SympathyListOpenListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    SympathyListOpenListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view) {
        // The count is kept as a string, so text that is not a whole number throws
        // NumberFormatException here.
        if (Integer.valueOf(adapter.activity.shares.get(position).getSympathyCount()).intValue() != 0) {
            Intent sympathyIntent = new Intent(adapter.context, LikeActivity.class);
            sympathyIntent.putExtra("post_id", adapter.activity.shares.get(position).getPostId());
            sympathyIntent.putExtra("post_share_id", adapter.activity.shares.get(position).getPostShareId());
            sympathyIntent.putExtra("sympathy", "sympathy");
            adapter.activity.startActivity(sympathyIntent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
