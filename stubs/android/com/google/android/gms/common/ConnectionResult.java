/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, served only
 * by Google's own repository). The type passed to OnConnectionFailedListener; the stand-in client
 * never fails to connect, so none is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
