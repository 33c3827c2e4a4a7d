/*
 * Null-safe emptiness checks for strings; text made only of spaces counts as not empty.
 */
package com.iflytek.utility;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return null == s || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
