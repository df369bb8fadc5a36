/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services, served only
 * by Google's own repository). Records what the app asks for; the stand-in fused provider serves
 * every request from the GPS provider, at the interval asked for.
 */
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 1;

	private int priority = PRIORITY_HIGH_ACCURACY;
	/**
	 * 0 unless set; Play services defaults to one hour.
	 */
	private long interval;
	private long fastestInterval;

	private LocationRequest() {
	}

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public LocationRequest setInterval(long millis) {
		this.interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		this.fastestInterval = millis;
		return this;
	}

	/** Milliseconds between updates (used by the stand-in fused provider). */
	public long getInterval() {
		return interval;
	}
}
