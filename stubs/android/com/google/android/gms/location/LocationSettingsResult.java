/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services,
 * served only by Google's own repository): the status of a settings check, and its states.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {

	private final Status status;
	private final LocationSettingsStates states;

	LocationSettingsResult(Status status, LocationSettingsStates states) {
		this.status = status;
		this.states = states;
	}

	public Status getStatus() {
		return status;
	}

	public LocationSettingsStates getLocationSettingsStates() {
		return states;
	}
}
