package com.mireno.world;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The photo dialog's gallery entry: closes the dialog and picks an image; the pick returns as
 * request 101, which onActivityResult hands on to the crop screen.
 */
class PickGalleryClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    PickGalleryClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
    }
}
