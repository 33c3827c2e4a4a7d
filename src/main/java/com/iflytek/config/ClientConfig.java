/*
 * Answers whether this package is the system edition by reading the manifest meta-data each time
 * it is asked; getInstance builds a new wrapper on every call and caches nothing.
 */
package com.iflytek.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** 随应用发布的版本设置：清单中 meta-data system_edition 为 true 时是系统版 */
public class ClientConfig {
	private final Context context;

	private ClientConfig(Context context) {
		this.context = context;
	}

	public static ClientConfig getInstance(Context context) {
		return new ClientConfig(context);
	}

	public boolean isSystemEdition() {
		try {
			Bundle meta = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A missing meta-data bundle and a missing key both give false, since
			// Bundle.getBoolean defaults to false.
			return null != meta && meta.getBoolean("system_edition");
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
