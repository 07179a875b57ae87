/*
 * Handles the camera choice in the profile photo popup. It closes the popup, then either asks for
 * camera permission or starts the system camera. On Android M and later, a missing permission
 * triggers a request with code 1338, and no camera is started on that click. Otherwise the camera
 * writes to a fixed file in the public DCIM directory. That file's path is saved in the activity's
 * tempImagePath before the capture starts with request code 2.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;

class CameraOptionListener2 implements View.OnClickListener {
    final PhotoPickerClickListener2 parent;

    CameraOptionListener2(PhotoPickerClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Log.v("onclick", "=");
        parent.activity.imagePopupDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (parent.activity.hasCameraPermission() == false) {
                Log.v("no permis", "camera");

                parent.activity.requestPermissions(ProfileSummaryActivity.PERMISSIONS_CAMERA, 1338);
            } else {
                Log.v("yea permis", "camera");

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                //Create a file to store the image
                File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File imageStorageDir = new File(mediaStorageDir, "acme.png");
                // EXTRA_OUTPUT makes the camera write the full image to this file instead of
                // returning a thumbnail; every capture targets the same file name.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageStorageDir));
                parent.activity.tempImagePath = imageStorageDir.getPath();
                parent.activity.startActivityForResult(intent, 2);
            }
        } else {

            // Below M, camera permission is granted at install time, so the capture starts
            // directly.
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            //Create a file to store the image
            File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File imageStorageDir = new File(mediaStorageDir, "acme.png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageStorageDir));
            parent.activity.tempImagePath = imageStorageDir.getAbsolutePath();
            Log.v("imagepath", "-" + parent.activity.tempImagePath);
            parent.activity.startActivityForResult(intent, 2);
        }
    }
}
