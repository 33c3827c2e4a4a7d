/*
 * Debug logging that stays silent until enable is called and again after disable.
 */
package com.iflytek.utility;

import android.util.Log;

public class LogUtil {
	private static boolean enabled = false;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static void log(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}
}
