/*
 * Writes the reviewed JPEG bytes to the file the activity creates, then returns that file's
 * absolute path and the front-camera flag. The activity's mediaMode is the result code, and the
 * screen then closes.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureSaveClickListener implements View.OnClickListener {
    final CameraPictureCallback outer;
    final byte[] imageData;

    PictureSaveClickListener(CameraPictureCallback outer, byte[] imageData) {
        this.outer = outer;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {

        File pictureFile = outer.activity.createOutputFile();
        // When no file can be created, the click is ignored and the screen stays open.
        if (pictureFile != null) {
            // If the write fails, the click does nothing and no path is returned.
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(imageData);
                } finally {
                    // The stream is closed even when the write throws.
                    fos.close();
                }
            } catch (IOException e) {
                return;
            }
            CameraActivity.buttonsLayout.setVisibility(View.GONE);
            Intent output = new Intent();
            output.putExtra("result", pictureFile.getAbsolutePath().toString());
            output.putExtra("camera", CameraActivity.usingFrontCamera);
            outer.activity.setResult(outer.activity.mediaMode, output);
            outer.activity.finish();
        }
    }
}
