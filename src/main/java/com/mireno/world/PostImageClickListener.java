/*
 * Opens a post from the community feed when its image area is tapped. A post with images opens the
 * image viewer with its URL list; a post without images opens the post details screen for a result
 * under request code 307. Both paths first record the tapped position on the activity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class PostImageClickListener implements View.OnClickListener {
    final CommunityPostAdapter adapter;
    final int position;

    PostImageClickListener(CommunityPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.posts.get(position).getImageUrls().size() > 0) {
            adapter.activity.position = position;
            Intent mIntent = new Intent(this.adapter.context, MultipleImagesActivity.class);
            mIntent.putStringArrayListExtra("selected_image_urls", adapter.activity.posts.get(position).getImageUrls());
            adapter.activity.startActivity(mIntent);
            adapter.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        } else {
            Intent mIntent = new Intent(this.adapter.context, PostDetailsWithCommentActivity.class);
            mIntent.putExtra("post_id", adapter.activity.posts.get(position).getPostId());
            // A shared post with a non-empty share id also passes that id and a "comments" extra;
            // any other post passes only its post id.
            if (adapter.activity.posts.get(position).isSharedPost() && !adapter.activity.posts.get(position).getPostShareId().equals("")) {
                mIntent.putExtra("post_share_id", adapter.activity.posts.get(position).getPostShareId());
                mIntent.putExtra("comments", "comments");
            }
            adapter.activity.position = position;
            adapter.activity.startActivityForResult(mIntent, 307);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }

    }
}
