/*
 * On init, points a static directory at a subfolder of internal files storage and creates any
 * missing folders.
 */
package com.iflytek.cache;

import android.content.Context;

import java.io.File;

public class CacheForEverHelper {
	private static File cacheDir;

	public static void init(Context context) {
		cacheDir = new File(context.getFilesDir(), "forever");
		cacheDir.mkdirs();
	}
}
