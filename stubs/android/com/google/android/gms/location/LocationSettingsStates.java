/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates (Google Play services,
 * served only by Google's own repository). Part of a settings check result; the app reads none of
 * its states, so it carries none.
 */
package com.google.android.gms.location;

public class LocationSettingsStates {

	LocationSettingsStates() {
	}
}
