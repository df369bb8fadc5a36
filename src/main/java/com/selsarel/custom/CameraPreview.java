package com.selsarel.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Runs an android.hardware.Camera preview on the given SurfaceView, which must be in the
 * activity's layout; this view draws nothing itself and is added to the layout by the caller
 * (ScanAadhaar keeps the screen on through it). The preview starts as soon as both a camera and
 * the surface are there, and the first auto focus is asked for when it starts.
 */
public class CameraPreview extends View implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Camera camera;
	private Camera.AutoFocusCallback autoFocusCallback;
	private boolean surfaceReady;
	private boolean previewing;

	public CameraPreview(Context context, SurfaceView surfaceView) {
		super(context);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	/**
	 * Hands the camera and its callbacks to the preview. Called again with the same camera and
	 * null callbacks it only detaches them (so no frame arrives while the caller stops the
	 * preview); a null camera makes the preview forget the old one, which the caller releases.
	 */
	public void setCamera(Camera camera, Camera.PreviewCallback previewCallback,
			Camera.AutoFocusCallback autoFocusCallback,
			Camera.ErrorCallback errorCallback) {
		// A different camera, or null, has never been previewed here, so the next start must
		// happen afresh.
		if (camera != this.camera) {
			previewing = false;
		}
		this.camera = camera;
		this.autoFocusCallback = autoFocusCallback;
		if (camera == null) {
			return;
		}
		// Callbacks are attached before any preview start, so frames from the first one reach
		// them.
		camera.setPreviewCallback(previewCallback);
		camera.setErrorCallback(errorCallback);
		if (surfaceReady && !previewing) {
			startPreview();
		}
	}

	/**
	 * Torch on or off.
	 */
	public void flash(boolean on) {
		// Only valid while a camera is set.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
				: Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	private void startPreview() {
		try {
			// The display must be set before startPreview. On failure the preview stays stopped
			// and previewing stays false, so a later surface event retries.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("CameraPreview", "preview display not set", e);
			return;
		}
		// Camera images come landscape; turn them upright on a portrait screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			camera.setDisplayOrientation(90);
		} else {
			camera.setDisplayOrientation(0);
		}
		camera.startPreview();
		previewing = true;
		if (autoFocusCallback != null) {
			// Auto focus is asked for only after startPreview, since the camera accepts it only
			// while a preview runs.
			camera.autoFocus(autoFocusCallback);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Marked first, so a camera handed over later through setCamera can start the preview
		// itself.
		surfaceReady = true;
		if (camera != null && !previewing) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The surface has a new size: restart the preview on it.
		if (camera != null) {
			// The running preview is stopped before being restarted on the resized surface; the
			// restart also asks for auto focus again.
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null && previewing) {
			// The preview must stop before the surface goes away. The camera itself stays with the
			// caller to release.
			camera.stopPreview();
			previewing = false;
		}
	}
}
