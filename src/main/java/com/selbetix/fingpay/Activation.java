package com.selbetix.fingpay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the Samsung iris permission that FingerPrintScreen checks before an iris capture, then
 * finishes. FingerPrintScreen checks the permission again itself, so no result is set.
 */
public class Activation extends Activity {
	private static final String BIOMETRIC_LICENSE_PERMISSION = "com.sec.enterprise.biometric.permission.IRIS_RECOGNITION";
	private static final int PERMISSION_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Already granted, so there is nothing to ask and the screen closes at once.
		if (checkSelfPermission(BIOMETRIC_LICENSE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { BIOMETRIC_LICENSE_PERMISSION }, PERMISSION_REQUEST);
		} else {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Closes on grant and on denial alike, and the outcome is not passed back.
		finish();
	}
}
