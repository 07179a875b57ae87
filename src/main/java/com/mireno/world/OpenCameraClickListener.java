/*
 * Closes the photo dialog and starts the in-app camera screen for a result.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenCameraClickListener implements View.OnClickListener {
    final CreateEventActivity activity;
    final Dialog dialog;

    OpenCameraClickListener(CreateEventActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // open the camera screen

        Intent takePictureIntent = new Intent(activity.context,
                CameraActivity.class);
        // The activity's result handling has to match request code 102 to pick up the captured
        // photo.
        activity.startActivityForResult(takePictureIntent,
                102);
    }
}
