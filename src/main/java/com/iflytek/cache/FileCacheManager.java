/*
 * On init, sets a static directory to a cache folder under the external root that StorageHelper
 * gives and creates any missing folders.
 */
package com.iflytek.cache;

import android.content.Context;

import com.iflytek.ui.helper.StorageHelper;

import java.io.File;

public class FileCacheManager {
	private static File cacheDir;

	public static void init(Context context) {
		cacheDir = new File(StorageHelper.getInstance().getRootDir(), "cache");
		cacheDir.mkdirs();
	}
}
