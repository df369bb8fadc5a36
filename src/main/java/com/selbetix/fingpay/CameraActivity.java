/*
 * Takes one still photo and returns it to the caller. onCreate builds the preview and opens the
 * camera. onResume and onPause open and release it so it is held only while the screen is in
 * front. The capture button calls takePicture. pictureCb decodes the JPEG bytes, saves them
 * through FileCache and hands the Uri to close, which releases the camera, sets the result and
 * finishes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.selsarel.custom.CameraPreview;
import com.selsarel.fileutils.FileCache;
import com.selbetix.fingpay.utils.Utils;

/**
 * Takes one photo with the camera and answers RESULT_OK with the saved image's Uri under
 * Intent.EXTRA_STREAM; back or cancel answers RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
	private Context context;
	private CameraPreview preview;
	private Camera camera;
	private Button captureBtn, cancelBtn;
	/**
	 * Set when takePicture is called and cleared in pictureCb, so taps made while a picture is
	 * still pending start no second capture.
	 */
	private boolean isCapturing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_screen);
		context = this;

		// CameraPreview draws onto the layout's SurfaceView and is added full-size to the frame
		// layout.
		preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.sv_camera));
		preview.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((FrameLayout) findViewById(R.id.fl_camera_preview)).addView(preview);
		preview.setKeepScreenOn(true);

		captureBtn = (Button) findViewById(R.id.btn_capture);
		captureBtn.setOnClickListener(listener);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(listener);

		// Runs in onCreate and again in onResume; on first launch the second call does nothing
		// because camera is already set.
		setCamera();
	}

	/**
	 * Camera.open() with no argument opens the first back-facing camera; it can return null, and
	 * then no camera is attached.
	 */
	private void setCamera() {
		if (preview != null && camera == null) {
			camera = Camera.open();
			if (camera != null) {
				preview.setCamera(camera, null, null, null);
			}
		}
	}

	/**
	 * The preview is detached before release, and camera is nulled so setCamera can open it again;
	 * a second call does nothing.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			preview.setCamera(null, null, null, null);
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setCamera();
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_capture:
				// One picture at a time; the camera is busy until its callback returns.
				if (camera != null && !isCapturing) {
					isCapturing = true;
					camera.takePicture(null, null, pictureCb);
				}
				break;
			case R.id.btn_cancel:
				close(null);
				break;
			default:
				break;
			}
		}
	};

	private Camera.PictureCallback pictureCb = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Uri uri = null;
			try {
				if (data != null) {
					// A frame that does not decode leaves uri null, so the caller gets
					// RESULT_CANCELED instead of a broken file.
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						// Saved where the registration screens keep their images.
						FileCache fc = new FileCache(context, "IMAGES", "image");
						// The name is the current time in milliseconds, so each capture gets its
						// own file.
						uri = fc.saveBitmapFile(bitmap, "" + System.currentTimeMillis());
					}
				}
			} catch (Exception e) {
				Utils.logE(e.toString());
			}
			isCapturing = false;
			close(uri);
		}
	};

	/**
	 * Called from cancel, back and the picture callback; all three paths release the camera before
	 * finishing.
	 */
	private void close(Uri uri) {
		releaseCamera();
		Intent intent = new Intent();
		if (uri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
