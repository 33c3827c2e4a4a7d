/*
 * Records the wall-clock time at which init was called.
 */
package com.iflytek.ui.helper;

public class StartupHelper {
	private static long startupTime;

	public static void init() {
		startupTime = System.currentTimeMillis();
	}
}
