/*
 * Opens the post details screen with comments for the post at its row, sliding it in from the
 * right.
 */
package com.mireno.world;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.mireno.world.model.SharedPost;

class PostDetailsOpenListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    PostDetailsOpenListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view) {
        // Logs the post-share id, but only the post id is passed to the new screen.
        Log.v("shareiddd","--"+ adapter.activity.shares.get(position).getPostShareId());
        Intent postDetailsIntent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
        postDetailsIntent.putExtra("post_id", adapter.activity.shares.get(position).getPostId());
        adapter.activity.startActivity(postDetailsIntent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
