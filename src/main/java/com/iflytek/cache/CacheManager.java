/*
 * On init, points a static directory at a subfolder of the app cache directory and creates any
 * missing folders.
 */
package com.iflytek.cache;

import android.content.Context;

import java.io.File;

public class CacheManager {
	private static File cacheDir;

	public static void init(Context context) {
		cacheDir = new File(context.getCacheDir(), "data");
		cacheDir.mkdirs();
	}
}
