/*
 * Stand-in for com.google.android.gms.common.api.Api (Google Play services, served only by
 * Google's own repository). The type of LocationServices.API, the one API a GoogleApiClient is
 * built with here; it carries nothing.
 */
package com.google.android.gms.common.api;

public final class Api {

	public Api() {
	}
}
