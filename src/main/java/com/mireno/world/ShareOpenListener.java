/*
 * Opens the share screen for the post at its row, passing the author's user id and the post id.
 * Without a network, only a network error toast is shown.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.SharedPost;

class ShareOpenListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    ShareOpenListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            // Stores the row index on the activity before the screen changes, as
            // AuthorActionListener does.
            adapter.activity.position = position;
            Intent shareIntent = new Intent(adapter.context, ShareActivity.class);
            shareIntent.putExtra("author_user_id", adapter.activity.shares.get(position).getAuthorUserId());
            shareIntent.putExtra("post_id", adapter.activity.shares.get(position).getPostId());
            adapter.activity.startActivity(shareIntent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            AppUtils.showShortToast(adapter.context, adapter.activity.getResources().getString(R.string.toast_network_error));
        }
    }
}
