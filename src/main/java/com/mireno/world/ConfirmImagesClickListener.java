/*
 * On confirm, returns the image path list and the trimmed message to the caller with RESULT_OK,
 * then closes the screen with a slide transition.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmImagesClickListener implements View.OnClickListener {
    final SelectedImagesActivity activity;

    ConfirmImagesClickListener(SelectedImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // In gallery mode the last entry is the add placeholder, which matches the pager counting
        // size minus one. It is removed before the list is returned.
        if (!this.activity.fromCamera)
            this.activity.imagePaths.remove(-1 + this.activity.imagePaths.size());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selected_image_urls", activity.imagePaths);
        intent.putExtra("message", activity.messageField.getText().toString().trim());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }
}
