/*
 * Removes the image currently shown in the pager from the path list, then refreshes both the
 * thumbnail strip and the pager.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {
    final SelectedImagesActivity activity;

    RemoveImageClickListener(SelectedImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // When only one entry is left, the tap does nothing.
        if (this.activity.imagePaths.size() > 1) {
            this.activity.imagePaths.remove(this.activity.imagePager.getCurrentItem());
            // If one entry remains after removal, the screen closes and returns a null
            // selected_image_urls list.
            if (this.activity.imagePaths.size() == 1) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selected_image_urls", null);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
            // These refreshes run even after finish(). The pager rebuilds every page because its
            // getItemPosition returns POSITION_NONE.
            this.activity.imageAdapter.notifyDataSetChanged();
            this.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
