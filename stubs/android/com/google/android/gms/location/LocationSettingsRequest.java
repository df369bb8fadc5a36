/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services,
 * served only by Google's own repository). Holds the requests whose settings are checked; the
 * stand-in check needs only the GPS provider, which every request here is served from.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

	public static class Builder {
		private final List<LocationRequest> requests = new ArrayList<LocationRequest>();
		private boolean alwaysShow;

		public Builder addLocationRequest(LocationRequest request) {
			requests.add(request);
			return this;
		}

		public Builder setAlwaysShow(boolean alwaysShow) {
			this.alwaysShow = alwaysShow;
			return this;
		}

		public LocationSettingsRequest build() {
			return new LocationSettingsRequest(requests, alwaysShow);
		}
	}

	final List<LocationRequest> requests;
	final boolean alwaysShow;

	private LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
		this.requests = requests;
		this.alwaysShow = alwaysShow;
	}
}
