/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (Google Play services,
 * served only by Google's own repository): the answers of the settings check.
 */
package com.google.android.gms.location;

/**
 * In Play services RESOLUTION_REQUIRED is 6.
 */
public final class LocationSettingsStatusCodes {

	/** The settings serve the request. */
	public static final int SUCCESS = 0;
	/** They do not, and the user can change them (Status carries the settings screen). */
	public static final int RESOLUTION_REQUIRED = 1;
	/** They do not, and cannot be changed (the stand-in never answers this). */
	public static final int SETTINGS_CHANGE_UNAVAILABLE = 2;

	private LocationSettingsStatusCodes() {
	}
}
