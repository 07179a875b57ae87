package com.mireno.world;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

/**
 * The gallery row of the experience photo dialog. The picked image comes back to
 * ExperiencesActivity.onActivityResult as request 1 and is handed on to the crop screen.
 */
class GalleryClickListener implements View.OnClickListener {
    final AddPhotoClickListener parentListener;

    GalleryClickListener(AddPhotoClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        parentListener.activity.addImageDialog.dismiss();
        // From API 23 storage permission is asked for at runtime under 1337; the activity opens
        // the picker once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !parentListener.activity.hasStoragePermission()) {
            parentListener.activity.requestPermissions(ExperiencesActivity.STORAGE_PERMISSIONS, 1337);
        } else {
            parentListener.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }
}
