/*
 * Derives app folders under external storage; paths are computed on each call and no folder is
 * created by the getters.
 */
package com.iflytek.ui.helper;

import android.os.Environment;

import java.io.File;

/** 外部存储上的应用目录 */
public class StorageHelper {
	private static final StorageHelper instance = new StorageHelper();

	public static StorageHelper getInstance() {
		return instance;
	}

	public String getRootDir() {
		return new File(Environment.getExternalStorageDirectory(), "kuyin").getPath();
	}

	public String getDownloadDir() {
		// Ends with '/', so callers append a file name directly, such as splash_7.
		return getRootDir() + "/download/";
	}

	public void createDir(File dir) {
		dir.mkdirs();
	}
}
