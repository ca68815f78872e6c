/*
 * Stores and reads string settings in one private preferences file, named by NAME and shared by
 * every key.
 */
package com.selnelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	private static final String NAME = "settings";

	/**
	 * null when the key was never set.
	 */
	public static String get(String key, Context context) {
		return prefs(context).getString(key, null);
	}

	public static void set(String key, String value, Context context) {
		// commit() writes synchronously on the calling thread, and its success result is
		// discarded.
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
