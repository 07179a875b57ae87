/*
 * Shows the live preview of a camera owned by CameraActivity on a SurfaceView that registers
 * itself as its own holder callback. surfaceCreated attaches the camera and starts the preview,
 * and every surfaceChanged calls refreshCamera. refreshCamera stops the old preview and swaps in
 * the given camera. It then sets the display orientation through the activity, restarts the
 * preview and records in the activity's isPortrait whether the display is at rotation 0.
 * CameraActivity.switchCamera also calls refreshCamera after opening another camera.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class CameraActivity$CameraPreview extends SurfaceView
  implements SurfaceHolder.Callback
{
  /**
   * Used to compute the display orientation and to write the activity's isPortrait flag.
   */
  final CameraActivity cameraActivity;
  private Camera camera;
  private SurfaceHolder holder;
  private Activity activity;

  public CameraActivity$CameraPreview(CameraActivity cameraActivity, Context context, Camera camera, Activity activity)
  {
    super(context);
    this.cameraActivity = cameraActivity;
    this.camera = camera;
    this.activity = activity;
    this.holder = getHolder();
    this.holder.addCallback(this);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      this.holder.setType(3);
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    try
    {
      // The camera is null when CameraActivity.openCamera failed, in which case no preview is
      // started.
      if (this.camera != null) {
        this.camera.setPreviewDisplay(surfaceHolder);
        this.camera.startPreview();
      }
    }
    catch (IOException e)
    {
      Log.d("View", "Error setting camera preview: " + e.getMessage());
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
  }

  public void refreshCamera(Camera camera)
  {
    // Without a surface the method does nothing at all, so the camera field is not replaced
    // either.
    if (this.holder.getSurface() == null);
    else {
      try
      {
        // Any failure stopping the old preview is ignored so the swap and restart still happen.
        this.camera.stopPreview();
      }
      catch (Exception ignored)
      {
      }
      setCamera(camera);
      try
      {
        // Camera id 0 is passed, so the orientation is computed from the info of camera 0
        // whichever camera is open.
        this.cameraActivity.setCameraDisplayOrientation(this.activity, 0, this.camera);
        this.camera.setPreviewDisplay(this.holder);
        this.camera.startPreview();
      }
      catch (Exception e)
      {
        Log.d("View", "Error starting camera preview: " + e.getMessage());
      }
      Display display = ((WindowManager)this.cameraActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Rotation 0 sets isPortrait to true and each of rotations 1, 2 and 3 sets it to false.
      if (display.getRotation() == 0)
      {
        Log.i("orientaiton", "refreshCamera 0");
        this.cameraActivity.isPortrait = true;
      }
      if (display.getRotation() == 1)
        this.cameraActivity.isPortrait = false;
      else if (display.getRotation() == 2)
        this.cameraActivity.isPortrait = false;
      else if (display.getRotation() == 3) {
        this.cameraActivity.isPortrait = false;
      }
      // For the back camera on API 16 and later, this sets continuous focus where supported, JPEG
      // quality 100 and the widest supported picture size. For example, from 640x480, 1920x1080
      // and 1280x720 it picks 1920x1080. When two sizes have the same width, the first one is
      // kept.
      if ((!CameraActivity.usingFrontCamera) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
      {
        Camera.Parameters parameters = this.camera.getParameters();
        if (parameters.getSupportedFocusModes().contains("continuous-picture"))
          parameters.setFocusMode("continuous-picture");
        parameters.setJpegQuality(100);
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size size = sizes.get(0);
        for (int i = 0; i < sizes.size(); i++)
          if (sizes.get(i).width > size.width)
            size = sizes.get(i);

        parameters.setPictureSize(size.width, size.height);
        this.camera.setParameters(parameters);
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
  {
    // Each surface size change reruns the whole refresh with the camera already held.
    refreshCamera(this.camera);
  }

  public void setCamera(Camera camera)
  {
    this.camera = camera;
  }
}
