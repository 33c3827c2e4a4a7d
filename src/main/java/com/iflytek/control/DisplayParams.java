/*
 * Holds a screen height in a static field that any code can set and read.
 */
package com.iflytek.control;

public class DisplayParams {
	public static int screenHeight;
}
