/*
 * Starts the camera for a post photo after dismissing the chooser dialog. On Android M and later
 * it first checks camera permission; if the permission is missing, it requests it with code 1338
 * and does not launch the camera. When permission is granted, and always on older versions, it
 * ensures the public DCIM folder exists and creates a file through the activity's createImageFile.
 * It passes that file's URI as the capture output, stores the file's path in the activity's
 * imagePath and starts the capture with request code 3.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;

class CameraClickListener2 implements View.OnClickListener {
    final PostMessageActivity activity;
    final Dialog dialog;

    CameraClickListener2(PostMessageActivity postMessageActivity, Dialog dialog) {
        this.activity = postMessageActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Log.v("onclick", "=");
        this.dialog.dismiss();
        Intent intent;
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!this.activity.hasCameraPermission()) {
                Log.v("no permis", "camera");
                // No camera starts on this tap. Request code 1338 identifies this request when the
                // activity receives the permission result.
                this.activity.requestPermissions(PostMessageActivity.cameraPermissions, 1338);
            } else {
                Log.v("yea permis", "camera");
                
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // mkdir creates only the last folder level, and its result is not checked.
                if (!file.exists()) {
                    file.mkdir();
                }
                file = this.activity.createImageFile();
                try {
                    // If file creation fails, the stack trace is printed and the capture still
                    // starts with the same output path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // "output" is the extra the image-capture intent reads as the destination for the
                // full-size picture.
                intent.putExtra("output", Uri.fromFile(file));
                this.activity.imagePath = file.getPath();
                this.activity.startActivityForResult(intent, 3);
            }
        } else {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!file.exists()) {
                file.mkdir();
            }
            file = this.activity.createImageFile();
            try {
                file.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            intent.putExtra("output", Uri.fromFile(file));
            this.activity.imagePath = file.getPath();
            Log.v("mImageTempPath", "mImageTempPath" + this.activity.imagePath);
            this.activity.startActivityForResult(intent, 3);
        }
    }
}
