/*
 * Discards the reviewed shot: it restarts the preview, hides OK and cancel, and shows the switch
 * and capture buttons again, while the video button stays hidden.
 */
package com.mireno.world;

import android.view.View;

class PictureRetakeClickListener implements View.OnClickListener {
    final CameraPictureCallback outer;

    PictureRetakeClickListener(CameraPictureCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.activity.cameraPreview.refreshCamera(outer.activity.camera);
        outer.activity.okButton.setVisibility(View.INVISIBLE);
        outer.activity.cancelButton.setVisibility(View.INVISIBLE);
        outer.activity.videoButton.setVisibility(View.GONE);
        outer.activity.switchCameraButton.setVisibility(View.VISIBLE);
        outer.activity.captureButton.setVisibility(View.VISIBLE);
    }
}
