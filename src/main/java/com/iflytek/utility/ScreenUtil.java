/*
 * Copies pixel width and height from the context's display metrics into a new SizeInfo on each
 * call.
 */
package com.iflytek.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	public static class SizeInfo {
		public int width, height;
	}

	public static SizeInfo getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		SizeInfo info = new SizeInfo();
		info.width = metrics.widthPixels;
		info.height = metrics.heightPixels;
		return info;
	}
}
