package com.selbetix.fingpay.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from android.location.LocationManager. AadhaarPayScreen falls
 * back on it when the fused location updates have not produced a fix yet.
 */
public class GatherLocation {

	private static final String[] PROVIDERS = {
			LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER,
			LocationManager.PASSIVE_PROVIDER
	};

	/**
	 * Returns the newest last known fix among the GPS, network and passive providers, or null when
	 * none has one (or the location permission is not granted).
	 */
	public Location getLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return null;
		}
		Location best = null;
		// Provider order only decides ties: with equal fix times the earlier provider (GPS first)
		// is kept, because the comparison below is strict.
		for (String provider : PROVIDERS) {
			Location location;
			try {
				location = locationManager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// Without the permission every provider throws here. Each one is logged and
				// skipped, so the result is null.
				Utils.logE(e.toString());
				location = null;
			} catch (IllegalArgumentException e) {
				// The device has no such provider.
				location = null;
			}
			// The newest fix wins even when it is less accurate, e.g. a network or passive fix
			// taken after the last GPS fix.
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}
}
