package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenPostOrImagesListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenPostOrImagesListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // check connectivity
        if (NetworkUtils.isNetworkAvailable(holder.context)) {
            holder.activity.resumeRefresh = false;
            // getPostImages() supplies the image URLs sent below; an empty list falls through to
            // the post detail branch.
            int imagesCount = holder.activity.newsFeedItems.get(position).getPostImages().size();
            // Images open only when there is at least one image and hasVideo() is false;
            // otherwise a non-message item opens post details.
            if (imagesCount > 0 && !holder.activity.newsFeedItems.get(position).hasVideo()) {
                holder.activity.selectedPosition = position;
                holder.activity.selectedPostShareId = holder.activity.newsFeedItems.get(position).getPostShareId();
                holder.activity.selectedUuid = holder.activity.uuidList.get(position);
                Intent multipleImagesIntent = new Intent(holder.context, MultipleImagesActivity.class);
                multipleImagesIntent.putStringArrayListExtra("selected_image_urls",
                        holder.activity.newsFeedItems.get(position).getPostImages());
                // Started without a request code, unlike the detail branch below, which uses 307.
                holder.activity.startActivity(multipleImagesIntent);
                // Zoom transitions here; the detail branch slides instead.
                holder.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            } else if (!holder.activity.newsFeedItems.get(position).isMessage()) {
                // Same steps as OpenPostDetailListener; a message item that does not open images
                // does nothing.
                holder.activity.selectedPosition = position;
                holder.activity.selectedPostShareId = holder.activity.newsFeedItems.get(position).getPostShareId();
                holder.activity.selectedUuid = holder.activity.uuidList.get(position);
                Intent postDetailIntent = new Intent(holder.context, PostDetailsWithCommentActivity.class);
                postDetailIntent.putExtra("post_id", holder.activity.newsFeedItems.get(position).getPostId());
                if (holder.activity.newsFeedItems.get(position).isSharedPost() &&
                        !holder.activity.newsFeedItems.get(position).getPostShareId().equals("")) {
                    postDetailIntent.putExtra("post_share_id", holder.activity.newsFeedItems.get(position).getPostShareId());
                }
                postDetailIntent.putExtra("uuid", holder.activity.uuidList.get(position));
                holder.activity.startActivityForResult(postDetailIntent, 307);
                holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
