/*
 * Handles the "pick photos" choice in the photo dialog. The dialog closes first. The handler then
 * either opens MultyPhotoSelectActivity for a result with request code 1, or, on Android M and
 * later without storage permission, requests REQUIRED_STORAGE_PERMISSIONS with request code 1337
 * instead.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class ChangePhotoPermissionClickListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;
    final Dialog dialog;

    ChangePhotoPermissionClickListener(MessageDetailViewActivityChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Runtime permissions exist only from API 23. Older versions grant them at install time,
        // so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!activity.hasStoragePermission()) {
                // The picker is not opened on this path; the outcome arrives in the activity's
                // permission result callback under code 1337.
                activity.requestPermissions(MessageDetailViewActivityChange.REQUIRED_STORAGE_PERMISSIONS, 1337);
            } else {
                Intent intent = new Intent(activity, MultyPhotoSelectActivity.class);
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } else {
            Intent intent = new Intent(activity, MultyPhotoSelectActivity.class);
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
