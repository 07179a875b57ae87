/*
 * Full-screen activity that opens a camera and shows its preview in a CameraActivity$CameraPreview
 * placed in the camera_preview frame. It offers buttons to switch between front and back cameras
 * and to take a picture. cameraId survives recreation through the saved state under the key
 * "camera". onResume opens that camera when none is held and builds a fresh preview view, and
 * onPause releases the camera, so the two must alternate. The static usingFrontCamera flag is set
 * by the find methods and read by the preview and by setCameraDisplayOrientation.
 */
package com.mireno.world;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends BaseActivity {
	// Camera
	Camera camera;
	private int cameraId = 0;

	/**
	 * Written by the preview's refreshCamera: true only while the display rotation is 0.
	 */
	boolean isPortrait = true;
	FrameLayout previewContainer;
	/**
	 * Static, so it keeps its value across activity instances; it starts false and changes only
	 * when a find method finds a matching camera.
	 */
	static boolean usingFrontCamera = false;
	static RelativeLayout buttonsLayout;
	int mediaMode = 2;
	ProgressBar progressBar;
	Button captureButton, videoButton, okButton, cancelButton, switchCameraButton;
	CameraActivity$CameraPreview cameraPreview;
	Camera.PictureCallback pictureCallback;
	private String stateKey = "camera";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);
		if (savedInstanceState != null) {
			// The restored id is the one opened by openCamera in the next onResume.
			cameraId = savedInstanceState.getInt(stateKey);
		}
		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		switchCameraButton = (Button) findViewById(R.id.btn_cahnge_camera);
		captureButton = (Button) findViewById(R.id.btn_capture);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);

		videoButton = (Button) findViewById(R.id.btn_video);
		buttonsLayout = (RelativeLayout) findViewById(R.id.buttonsLayout);
		// The camera is null on the first resume and after every onPause, so each resume reopens
		// cameraId and builds a new picture callback.
		if (camera == null) {
			camera = openCamera();
			pictureCallback = createPictureCallback();
		}
		
		if (camera != null) {
			previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
			// Create our Preview view and set it as the content of our
			// activity.
			if (cameraPreview != null) {
				// The old preview is removed so the container never holds two previews.
				previewContainer.removeView(cameraPreview);
			}
			cameraPreview = new CameraActivity$CameraPreview(this, this, camera, this);
			previewContainer.addView(cameraPreview);

			switchCameraButton.setOnClickListener(new CameraStartClickListener(this));

			captureButton.setOnClickListener(new CameraShutterClickListener(this));

			
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(stateKey, cameraId);
	}

	public void switchCamera(){
		// Switches to the first camera facing the other way. cameraId is assigned before the
		// check, so it becomes -1 when no such camera exists, while the open camera stays in use
		// and usingFrontCamera is unchanged.
		if (usingFrontCamera) {
			int backCameraId = findBackCameraId();
			Log.e("cameraid", "="+backCameraId);
			cameraId = backCameraId;
			if (backCameraId >= 0) {
				// The current camera is released before Camera.open takes another one.
				releaseCamera();
				camera = Camera.open(backCameraId);
				pictureCallback = createPictureCallback();
				// The preview swaps to the new camera only if its surface already exists.
				cameraPreview.refreshCamera(camera);
			}
		} else {
			int frontCameraId = findFrontCameraId();
			cameraId = frontCameraId;
			if (frontCameraId >= 0) {
				releaseCamera();
				camera = Camera.open(frontCameraId);
				pictureCallback = createPictureCallback();
				cameraPreview.refreshCamera(camera);
			}
		}
	}
	final void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	private Camera.PictureCallback createPictureCallback(){
		return new CameraPictureCallback(this);
	}
	
	/**
	 * Returns the index of the first front-facing camera, or -1 if there is none; finding one also
	 * sets usingFrontCamera to true.
	 */
	private int findFrontCameraId() {
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				usingFrontCamera = true;
				break;
			}
		}
		return cameraId;
	}
	
	/**
	 * Returns the index of the first back-facing camera, or -1; finding one also sets
	 * usingFrontCamera to false.
	 */
	private int findBackCameraId() {
		int cameraId = -1;
		// Search for the back facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				usingFrontCamera = false;
				break;
			}
		}
		return cameraId;
	}
	
	/**
	 * Returns only a path; the file itself is not created. It returns null when the directory
	 * cannot be made. The name is "IMG_" plus the time as yyyyMMdd_HHmmss plus ".jpg", so two
	 * captures in the same second get the same name.
	 */
	final File createOutputFile() {
		File dir = new File("/sdcard/",
				getResources().getString(R.string.directory_envoy_temp));
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		// name the file by the current timestamp
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		
		File file = new File(dir.getPath() + File.separator + "IMG_"
				+ timeStamp + ".jpg");
		
		return file;
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// when on Pause, release camera
		if(camera!=null){
			camera.release();
			camera = null;
		}
	}

	/**
	 * Returns null instead of throwing when the camera cannot be opened; onResume checks for null
	 * before building the preview.
	 */
	public Camera openCamera() {
		Camera camera = null;
		try {
			camera = Camera.open(cameraId); // attempt to get a Camera instance
		} catch (Exception e) {
		}
		return camera;
	}

	/**
	 * This method sets the correct camera orientation according to the device
	 * rotation angle
	 * 
	 * @param activity
	 *            the activity which uses the camera
	 * @param cameraId
	 *            the camera id
	 * @param camera
	 *            the camera instance
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId,
			android.hardware.Camera camera) {

		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// Turns the display rotation into degrees and combines it with the sensor orientation from
		// the camera info. A back camera with orientation 90 at ROTATION_90 gives (90 - 90 + 360)
		// % 360 = 0. A front camera with orientation 270 at ROTATION_0 gives (270 + 0) % 360 =
		// 270, then (360 - 270) % 360 = 90 after the mirror step.
		int degrees = 0;
		int result = 0;
		Log.v("rott", "-" + rotation);
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		Log.v("degrees1", "-" + info.facing);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			Log.v("result", "-" + result);
			result = (360 - result) % 360; // compensate the mirror
			Log.v("result2", "-" + result);
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
			Log.v("info.orientation"+getResources().getConfiguration().orientation, "-1");
			// Adds 180 degrees only on Android M and later, and only when the camera info says
			// back-facing while usingFrontCamera is true; for example 90 becomes 270.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			if (usingFrontCamera) {
				result = (result + 180) % 360;
			}
			}
		}
		camera.setDisplayOrientation(result);
	}
}
