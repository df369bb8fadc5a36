/*
 * Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services, served only
 * by Google's own repository). The stand-in calls are answered on the spot, so the result is
 * already there and goes to the callback as soon as it is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
