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
 * The camera option of the photo dialog in a message thread: asks for the camera permission
 * (request 1338, handled in onRequestPermissionsResult) or takes the photo at once into
 * DCIM/envoy.jpg as request 3.
 */
class CameraOptionListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;
    final Dialog dialog;

    CameraOptionListener(MessageDetailViewActivityChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.hasCameraPermission()) {
            activity.requestPermissions(MessageDetailViewActivityChange.CAMERA_PERMISSIONS, 1338);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(dir, "envoy.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.cameraImagePath = file.getPath();
            activity.startActivityForResult(intent, 3);
        }
    }
}
