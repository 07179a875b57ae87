package com.mireno.world;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

/**
 * The gallery row of the profile photo dialog. The picked image comes back to
 * ProfileSummaryActivity.onActivityResult as request 1 and goes on to the crop screen.
 */
class GalleryOptionListener implements View.OnClickListener {
    final PhotoPickerClickListener2 parent;

    GalleryOptionListener(PhotoPickerClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.imagePopupDialog.dismiss();
        // From API 23 storage permission is asked for at runtime under 1337; the activity opens
        // the picker once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !parent.activity.hasStoragePermission()) {
            parent.activity.requestPermissions(ProfileSummaryActivity.PERMISSIONS_STORAGE, 1337);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            parent.activity.startActivityForResult(photoPickerIntent, 1);
        }
    }
}
