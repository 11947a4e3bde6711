/*
 * Constant for the app's own C2D_MESSAGE permission name.
 */
package com.obroro.nonodigito.android;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.obroro.nonodigito.android.permission.C2D_MESSAGE";
	}
}
