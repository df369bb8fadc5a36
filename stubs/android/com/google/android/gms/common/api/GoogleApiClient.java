/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services, served
 * only by Google's own repository). There is no Play services process to bind to: connect()
 * connects at once and tells the connection callbacks, and the location stand-ins reach the
 * device's LocationManager through the client's context.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		/** Connecting to the stand-in cannot fail, so the listener is never called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		/** Location is the only API there is. */
		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, callbacks);
		}
	}

	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private boolean connected;

	private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	/** Connects and calls onConnected; connecting a connected client does nothing. */
	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		// Callbacks run inside connect(), before it returns; Play services connects in the
		// background and calls them later.
		for (ConnectionCallbacks callback : callbacks) {
			callback.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}

	/** The context the client was built with (used by the location stand-ins). */
	public Context getContext() {
		return context;
	}
}
