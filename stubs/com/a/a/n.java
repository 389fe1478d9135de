/*
 * Stand-in for an obfuscated analytics SDK (com.a.a.n) that no registry serves: the app calls
 * a(Context) on pause and b(Context) on resume. It records and sends nothing.
 */
package com.a.a;

import android.content.Context;

public final class n {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
