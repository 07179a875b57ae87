package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostOrImagesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostOrImagesListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            adapter.activity.resumeRefresh = false;
            // getPostImages() supplies the image URLs sent below; an empty list falls through to
            // the post detail branch.
            int imagesCount = adapter.activity.newsFeedItems.get(position).getPostImages().size();
            // Images open only when there is at least one image and hasVideo() is false;
            // otherwise a non-message item opens post details.
            if (imagesCount > 0 && !adapter.activity.newsFeedItems.get(position).hasVideo()) {
                adapter.activity.selectedPosition = position;
                adapter.activity.selectedPostShareId = adapter.activity.newsFeedItems.get(position).getPostShareId();
                adapter.activity.selectedUuid = adapter.activity.uuidList.get(position);
                Intent multipleImagesIntent = new Intent(adapter.context, MultipleImagesActivity.class);
                multipleImagesIntent.putStringArrayListExtra("selected_image_urls",
                        adapter.activity.newsFeedItems.get(position).getPostImages());
                // Started without a request code, unlike the detail branch below, which uses 307.
                adapter.activity.startActivity(multipleImagesIntent);
                // Zoom transitions here; the detail branch slides instead.
                adapter.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            } else if (!adapter.activity.newsFeedItems.get(position).isMessage()) {
                // Same steps as OpenPostDetailListener; a message item that does not open images
                // does nothing.
                adapter.activity.selectedPosition = position;
                adapter.activity.selectedPostShareId = adapter.activity.newsFeedItems.get(position).getPostShareId();
                adapter.activity.selectedUuid = adapter.activity.uuidList.get(position);
                Intent postDetailIntent = new Intent(adapter.context, PostDetailsWithCommentActivity.class);
                postDetailIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                if (adapter.activity.newsFeedItems.get(position).isSharedPost() &&
                        !adapter.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    postDetailIntent.putExtra("post_share_id", adapter.activity.newsFeedItems.get(position).getPostShareId());
                }
                postDetailIntent.putExtra("uuid", adapter.activity.uuidList.get(position));
                adapter.activity.startActivityForResult(postDetailIntent, 307);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
