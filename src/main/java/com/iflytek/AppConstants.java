/*
 * Holds fixed application identifier and channel strings shared across the program.
 */
package com.iflytek;

public final class AppConstants {
	public static final String APP_ID = "lostof_p8";
	public static final String CHANNEL = "official";
}
