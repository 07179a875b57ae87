/*
 * Takes a picture with no shutter or raw callbacks, so only the activity's JPEG callback receives
 * the image.
 */
package com.mireno.world;

import android.view.View;

class CameraShutterClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraShutterClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.camera.takePicture(null, null, activity.pictureCallback);
    }
}
