/*
 * Stand-in for com.google.android.gms.common.api.Status (Google Play services, served only by
 * Google's own repository). A status code and, when the user can fix the cause, a PendingIntent
 * for the screen that does it, which startResolutionForResult starts for a result.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class Status {

	private final int statusCode;
	private final PendingIntent resolution;

	public Status(int statusCode, PendingIntent resolution) {
		this.statusCode = statusCode;
		this.resolution = resolution;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		// A null resolution throws here; Play services does nothing then.
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0,
				0, 0);
	}
}
