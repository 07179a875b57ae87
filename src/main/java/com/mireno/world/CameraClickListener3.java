package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The camera option of the photo dialog on the create-post screen: asks for the camera permission
 * (request 1338, handled in onRequestPermissionsResult) or takes the photo at once into
 * DCIM/envoy.png as request 3.
 */
class CameraClickListener3 implements View.OnClickListener {
    final CreatePostAndCommunityActivity activity;
    final Dialog dialog;

    CameraClickListener3(CreatePostAndCommunityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.activity.hasCameraPermission()) {
            this.activity.requestPermissions(CreatePostAndCommunityActivity.PERMISSIONS_CAMERA, 1338);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, "envoy" + ".png");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            this.activity.tempImagePath = tempFile.getPath();
            this.activity.startActivityForResult(takePictureIntent, 3);
        }
    }
}
