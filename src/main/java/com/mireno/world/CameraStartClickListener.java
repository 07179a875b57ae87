/*
 * Releases the current camera first, then asks the activity to switch to the other camera.
 */
package com.mireno.world;

import android.view.View;

class CameraStartClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraStartClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.releaseCamera();
        activity.switchCamera();
    }
}
