/*
 * Turns the captured JPEG into an upright bitmap, recompresses it and switches the camera screen
 * to review mode. The rotation depends on the portrait flag, the display rotation and whether the
 * release is before Android M. Front-camera shots are also mirrored. The compressed bytes go to a
 * save listener, and a retake listener restarts the preview.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.List;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(final byte[] imageData, final Camera camera) {
        activity.progressBar.setVisibility(View.VISIBLE);
        Bitmap realImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        //rotate and reverse the image if front-camera is on
        if (activity.usingFrontCamera) {
            Matrix m = new Matrix();
            Matrix m2 = new Matrix();
            Matrix m3 = new Matrix();
            // This matrix negates x, a horizontal mirror. m3 starts from it, and because preRotate
            // prepends, each rotation below is applied to the image before the mirror.
            m2.setValues(new float[]{
                    -1, 0, 0,
                    0, 1, 0,
                    0, 0, 1});
            m3.postConcat(m2);
            Log.v("orientions" + activity.isPortrait, "-");
            if (activity.isPortrait) {
                // Portrait front-camera shots turn 270 degrees before M and 180 degrees from M on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    m3.preRotate(270);
                } else {
                    m3.preRotate(180);
                }
            } else {
                Log.v("orientions2" + mDisplay.getRotation(), "-");
                // In landscape before M, rotation 1 (ROTATION_90) leaves the image unturned and
                // other rotations turn it 180. From M on, only the mirror applies.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (mDisplay.getRotation() == 1) {
                        m3.preRotate(0);
                    } else {
                        m3.preRotate(180);
                    }

                }

            }
            try {
                // The transformed full-size copy can exhaust memory; in that case the user is told
                // and the screen closes.
                realImage = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), m3, true);
            } catch (OutOfMemoryError e) {
                Toast.makeText(activity, "No sufficient memory in your device", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
        } else {
            Log.v("orientions3" + activity.isPortrait, "-");
            Matrix m2 = new Matrix();
            // Back-camera portrait shots turn 90 degrees on every release. In landscape, rotation
            // 1 keeps the image as is and other rotations turn it 180.
            if (activity.isPortrait) {
                m2.preRotate(90);
            } else {
                Log.v("orientions3" + mDisplay.getRotation(), "-");
                if (mDisplay.getRotation() == 1) {
                    m2.preRotate(0);
                } else {
                    m2.preRotate(180);
                }

            }
            try {
                realImage = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), m2, true);
            } catch (OutOfMemoryError e) {
                Toast.makeText(activity, "No sufficient memory in your device", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
        }
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        // The save listener writes these quality-50 JPEG bytes, not the full bitmap.
        realImage.compress(Bitmap.CompressFormat.JPEG, 50, outStr);
        final byte[] byteArray = outStr.toByteArray();
        // For the back camera above ICE_CREAM_SANDWICH_MR1, the camera is set up for the next
        // capture: JPEG at quality 100, rotation 90, continuous focus and the widest supported
        // size.
        if (!activity.usingFrontCamera && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Camera.Parameters parameters = activity.camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.set("orientation", "portrait");
            Log.v("orientions3" + mDisplay.getRotation(), "-");
            parameters.setRotation(90);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            List sizes = parameters.getSupportedPictureSizes();
            Camera.Size mySize = (Camera.Size) sizes.get(0);
            // The loop keeps the first size with the greatest width and does not compare heights:
            // from 640x480, 1920x1080 and 1280x720 it picks 1920x1080.
            for (int i = 0; i < sizes.size(); i++) {
                if (((Camera.Size) sizes.get(i)).width > mySize.width)
                    mySize = (Camera.Size) sizes.get(i);
            }
            parameters.setPictureSize(mySize.width, mySize.height);
            activity.camera.setParameters(parameters);
        }
        // Stopping the preview keeps the taken frame on screen; only OK and cancel remain, wired
        // to this shot.
        camera.stopPreview();
        activity.progressBar.setVisibility(View.GONE);
        activity.videoButton.setVisibility(View.GONE);
        activity.captureButton.setVisibility(View.GONE);
        activity.okButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.okButton.setOnClickListener(new PictureSaveClickListener(this, byteArray));
        activity.cancelButton.setOnClickListener(new PictureRetakeClickListener(this));
    }
}
