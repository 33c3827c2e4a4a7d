/*
 * Service with no binding; init must run before start, since start uses the stored application
 * context rather than its own argument.
 */
package com.iflytek.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** 后台铃声管理服务 */
public class KuRingManagerService extends Service {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void start(Context context) {
		appContext.startService(new Intent(appContext, KuRingManagerService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
