/*
 * Stand-in for net.sourceforge.zbar.Config (zbar is native code and no reachable registry serves
 * it): the scanner settings ScanAadhaar passes to ImageScanner.setConfig.
 */
package net.sourceforge.zbar;

public final class Config {

	/** Scan every n-th column. */
	public static final int X_DENSITY = 1;
	/** Scan every n-th row. */
	public static final int Y_DENSITY = 2;

	private Config() {
	}
}
