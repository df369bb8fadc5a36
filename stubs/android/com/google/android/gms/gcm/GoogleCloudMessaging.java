/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Play services, served only
 * by Google's own repository; the push service itself is gone). register answers a push token
 * the way the service would hand one out: derived from the sender ids, the app's package and an
 * id made once per install (kept in SharedPreferences), so it stays the same for the install.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static final String PREFS = "gcm_stand_in";
	private static final String INSTALL_ID = "install_id";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * Never contacts a service, so the IOException Play services gives when unreachable never
	 * comes.
	 */
	public String register(String... senderIds) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String installId = prefs.getString(INSTALL_ID, null);
		if (installId == null) {
			installId = UUID.randomUUID().toString();
			prefs.edit().putString(INSTALL_ID, installId).commit();
		}
		String source = TextUtils.join(",", senderIds) + "|" + context.getPackageName() + "|"
				+ installId;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
			return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP
					| Base64.NO_PADDING);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
