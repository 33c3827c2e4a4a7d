/*
 * Records once, at init, whether the app was built debuggable by testing the FLAG_DEBUGGABLE bit;
 * before init it reports false.
 */
package com.iflytek.ui.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugModeHelper {
	private static final DebugModeHelper instance = new DebugModeHelper();
	private boolean debugMode = false;

	public static DebugModeHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		debugMode = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	public boolean isDebugMode() {
		return debugMode;
	}
}
