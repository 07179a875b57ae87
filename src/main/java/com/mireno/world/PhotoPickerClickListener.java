/*
 * Opens the multi-photo picker with request code 1 after dismissing the chooser dialog. On Android
 * M and later it first needs storage permission; if the permission is missing, it requests it with
 * code 1337 and does not open the picker on that tap. Older versions open the picker directly, and
 * both launch paths use the same slide transition.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class PhotoPickerClickListener implements View.OnClickListener {
    final PostMessageActivity activity;
    final Dialog dialog;

    PhotoPickerClickListener(PostMessageActivity postMessageActivity, Dialog dialog) {
        this.activity = postMessageActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!this.activity.hasStoragePermission()) {
                this.activity.requestPermissions(PostMessageActivity.storagePermissions, 1337);
            } else {
                intent = new Intent(this.activity, MultyPhotoSelectActivity.class);
                this.activity.startActivityForResult(intent, 1);
                this.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } else {
            intent = new Intent(this.activity, MultyPhotoSelectActivity.class);
            this.activity.startActivityForResult(intent, 1);
            this.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
