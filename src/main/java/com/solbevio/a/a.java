package com.solbevio.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent store, kept in the app's SharedPreferences so that the use count and the
 * activation flag outlive the process. A key never written reads as 0 or false.
 */
public class a {

	/**
	 * Set only by the constructor, so calling a static method before any instance is built throws
	 * NullPointerException.
	 */
	private static SharedPreferences preferences;

	public a(Context context) {
		preferences = context.getSharedPreferences("CsAlgoBuilderEx", Context.MODE_PRIVATE);
	}

	public static int a(String key) {
		return preferences.getInt(key, 0);
	}

	public static boolean b(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void a(String key, int value) {
		// apply writes to disk in the background, but a read made right after already sees the new
		// value.
		preferences.edit().putInt(key, value).apply();
	}

	public static void a(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
