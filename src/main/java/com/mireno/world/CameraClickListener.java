/*
 * Closes the add-image dialog and starts the camera app, which writes the picture to a fixed file
 * in the public DCIM folder. The file path is kept in the activity's capturePath so the result for
 * request code 2 can find the photo. On API 23 and above, storage permission is checked first. If
 * it is missing, permissions are requested with code 1338 and no capture starts on this click.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * Custom click listener implementation for getting photo using camera.
 */

class CameraClickListener implements View.OnClickListener {
    final AddPhotoClickListener parentListener;

    CameraClickListener(AddPhotoClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    @TargetApi(23)
    public void onClick(View view) {
        parentListener.activity.addImageDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = parentListener.activity.hasStoragePermission();
            if (!hasPermission) {

                // The click ends after the permission request, and this method starts no capture
                // afterwards.
                parentListener.activity.requestPermissions(ExperiencesActivity.STORAGE_PERMISSIONS, 1338);

            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File path = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // Every capture uses the same file name, so a new photo replaces the one saved
                // before it.
                File file = new File(path, "experience.jpeg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                parentListener.activity.capturePath = file.getPath();
                parentListener.activity.startActivityForResult(cameraIntent, 2);
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(path, "experience.jpeg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // This branch stores getAbsolutePath and logs it, while the API 23 branch stores
            // getPath.
            parentListener.activity.capturePath = file.getAbsolutePath();
            Log.v("imagepath", "-" + parentListener.activity.capturePath);
            parentListener.activity.startActivityForResult(cameraIntent, 2);

        }
    }
}
