/*
 * Opens a delete or report dialog for the tapped post after checking the network. Offline taps
 * only show a toast and leave the activity's position untouched.
 */
package com.mireno.world;

import android.view.View;

class PostLikeClickListener implements View.OnClickListener {
    final CommunityPostAdapter adapter;
    final int position;

    PostLikeClickListener(CommunityPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
            AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getResources().getString(R.string.toast_network_error));
            return;
        }

        adapter.activity.position = position;

        // A post whose author id equals EnvoyUtils.getUserId gets the delete dialog; any other
        // post gets the report dialog, but only if it is not already reported, otherwise the tap
        // does nothing.
        if (adapter.activity.posts.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(this.adapter.context))) {
            adapter.activity.showDeleteDialog(adapter.activity.posts.get(position).getPostId(), null, null, false, position);
        } else {
            if (!adapter.activity.posts.get(position).isReported()) {
                adapter.activity.showReportDialog(adapter.activity.posts.get(position).getPostId(), position);
            }
        }
    }
}
