/*
 * Handles a tap on a post's author action. The poster of the post gets a delete dialog, and any
 * other user gets a report dialog. Without a network, only a network error toast is shown.
 */
package com.mireno.world;

import android.view.View;

import com.mireno.world.model.SharedPost;

class AuthorActionListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    AuthorActionListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            // Stores the row on the activity before a dialog opens, so the dialog's later
            // callbacks can find the post.
            adapter.activity.position = position;
            if (adapter.activity.shares.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(adapter.context))) {
                adapter.activity.showDeleteDialog(adapter.activity.shares.get(position).getPostId(), null, null, false, position);
            } else if (!adapter.activity.shares.get(position).isReported()) {
                // Reached only for another user's post that is not yet reported; tapping an
                // already reported post does nothing.
                adapter.showReportDialog(adapter.activity.shares.get(position).getPostId(), position);
            }
        } else {
            AppUtils.showShortToast(adapter.context, adapter.activity.getResources().getString(R.string.toast_network_error));
        }
    }
}
