/*
 * Opens the comments screen for the post at its row, the same way CommentCountListener does: the
 * post id and post-share id go as extras, and the screen slides in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.SharedPost;

class CommentsOpenListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    CommentsOpenListener(SharedPostsAdapter sharedpostsadapter, int i)
    {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        Intent commentIntent = new Intent(adapter.context, CommentsActivity.class);
        // The position is fixed when the listener is built, so it must still index the same post
        // in shares when the tap arrives.
        commentIntent.putExtra("post_id", adapter.activity.shares.get(position).getPostId());
        commentIntent.putExtra("post_share_id", adapter.activity.shares.get(position).getPostShareId());
        adapter.activity.startActivity(commentIntent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
