/*
 * Opens MultipleImagesActivity for the tapped attachment, passing along the activity's attachment
 * URLs and their indexes.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int position;

    ImageClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MultipleImagesActivity.class);
        intent.putStringArrayListExtra("selected_image_urls", adapter.activity.attachmentUrls);
        intent.putStringArrayListExtra("selected_image_urls_position", adapter.activity.attachmentIndexes);
        // The position is counted from the end and sent as a string: with 10 comments, row 0 sends
        // "9" and row 9 sends "0".
        intent.putExtra("position", adapter.activity.comments.size() - (position + 1) + "");
        intent.putExtra("checkbit", "message_ui");
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
