/*
 * Closes the source dialog, then opens MultyPhotoSelectActivity for a result with request code 1.
 * On API 23 and up without storage permission, it asks for storagePermissions under request code
 * 1337 instead.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class PostPhotoPickClickListener implements View.OnClickListener {
    final Dialog dialog;
    final CreatePostAndCommunityActivity activity;

    PostPhotoPickClickListener(CreatePostAndCommunityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Runtime storage permission is needed from API 23 on
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!this.activity.hasStoragePermission()) {
                // The picker is not opened in this branch; the answer comes back to the activity's
                // onRequestPermissionsResult with code 1337.
                this.activity.requestPermissions(CreatePostAndCommunityActivity.storagePermissions, 1337);
            } else {
                Intent intent = new Intent(this.activity, MultyPhotoSelectActivity.class);
                this.activity.startActivityForResult(intent, 1);
                this.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } else {
            // Below API 23, permissions are granted at install, so the picker opens directly.
            Intent intent = new Intent(this.activity, MultyPhotoSelectActivity.class);
            this.activity.startActivityForResult(intent, 1);
            this.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

    }
}
