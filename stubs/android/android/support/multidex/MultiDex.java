/*
 * Stand-in for android.support.multidex.MultiDex (Google's Maven repository only, not reachable
 * here). On a device it adds the secondary dex files to the class loader; on this JVM host every
 * class is on the one class path already, so install has nothing to load.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
