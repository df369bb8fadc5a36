/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services, served only
 * by Google's own repository). The fused provider hands on to android.location.LocationManager's
 * GPS provider: a request gets the last known GPS fix at once (if any) and then the provider's
 * updates, so under Robolectric a test sets the location through ShadowLocationManager. The
 * settings check answers SUCCESS when the GPS provider is enabled, RESOLUTION_REQUIRED (with the
 * location settings screen as resolution) otherwise.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {

	public static final Api API = new Api();
	public static final FusedLocationProvider FusedLocationApi = new FusedLocationProvider();
	public static final SettingsCheck SettingsApi = new SettingsCheck();

	private LocationServices() {
	}

	private static LocationManager locationManager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static final class FusedLocationProvider {

		/**
		 * One LocationManager listener per app listener, so asking again with the same listener
		 * replaces its registration instead of adding a second one.
		 */
		private final Map<LocationListener, android.location.LocationListener> forwarders =
				new HashMap<LocationListener, android.location.LocationListener>();

		private FusedLocationProvider() {
		}

		public PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
				LocationRequest request, final LocationListener listener) {
			android.location.LocationListener forwarder = forwarders.get(listener);
			if (forwarder == null) {
				forwarder = new android.location.LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						listener.onLocationChanged(location);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				};
				forwarders.put(listener, forwarder);
			}
			LocationManager locationManager = locationManager(client);
			// Fixes come on the main looper from any thread, and an unconnected client is served;
			// Play services uses the caller's looper and throws for it.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					request.getInterval(), 0, forwarder, Looper.getMainLooper());
			Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null) {
				listener.onLocationChanged(last);
			}
			return new PendingResult<Status>(new Status(LocationSettingsStatusCodes.SUCCESS, null));
		}

		public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			android.location.LocationListener forwarder = forwarders.remove(listener);
			if (forwarder != null) {
				locationManager(client).removeUpdates(forwarder);
			}
			return new PendingResult<Status>(new Status(LocationSettingsStatusCodes.SUCCESS, null));
		}
	}

	public static final class SettingsCheck {

		private SettingsCheck() {
		}

		public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
				LocationSettingsRequest request) {
			Status status;
			// The request is not read: only whether GPS is enabled counts.
			if (locationManager(client).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
			} else {
				Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
						PendingIntent.getActivity(client.getContext(), 0, settings,
								PendingIntent.FLAG_IMMUTABLE));
			}
			return new PendingResult<LocationSettingsResult>(
					new LocationSettingsResult(status, new LocationSettingsStates()));
		}
	}
}
