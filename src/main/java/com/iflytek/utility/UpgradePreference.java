/*
 * Stores the version the user chose to skip in the app's private "upgrade" preferences. Each call
 * overwrites the previous value, and commit writes synchronously.
 */
package com.iflytek.utility;

import android.content.Context;

import com.iflytek.ui.MyApplication;

/** 升级设置：用户选择不再提醒的版本 */
public class UpgradePreference {
	public static void setIgnoredVersion(String version) {
		MyApplication.getInstance().getSharedPreferences("upgrade", Context.MODE_PRIVATE).edit()
				.putString("ignored_version", version).commit();
	}
}
