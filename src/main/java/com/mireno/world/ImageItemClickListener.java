/*
 * Handles taps on a thumbnail. The add placeholder returns the current paths to the caller under
 * add_images and closes the screen. Any other thumbnail jumps the pager to that position and
 * repaints the strip so the highlight moves.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;
    final int position;

    ImageItemClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (((String) this.adapter.imageUris.get(this.position)).equals(this.adapter.addPlaceholderUri)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("add_images", adapter.activity.imagePaths);
            this.adapter.activity.setResult(Activity.RESULT_OK, intent);
            this.adapter.activity.finish();
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            this.adapter.activity.imagePager.setCurrentItem(this.position);
            // onBindViewHolder compares positions to currentIndex, so this must be set before
            // notifyDataSetChanged for the highlight to follow.
            this.adapter.activity.currentIndex = this.position;
            this.adapter.notifyDataSetChanged();
        }
    }
}
