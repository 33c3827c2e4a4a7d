/*
 * Stand-in for the system edition's SDK (the system's own upgrade, push and config services), which can't be
 * had here. Its life-cycle calls do nothing; checkUpgrade answers, as the SDK does, with the broadcast
 * "onCheckUpgradeResult", worked out from the loaded config: state 2 no update, 3 update ("isForceMode" for 1).
 */
package com.iflytek.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.ui.ConfigManager;

public final class SdkHelper {
	public static void init(Context context) {}
	public static void setEnabled(Context context, boolean enabled) {}
	public static void start(Context context) {}
	public static void onResume(Context context) {}
	public static void onPause(Context context) {}
	public static void onDestroy(Context context) {}
	public static void syncConfig(Context context) {}

	public static void checkUpgrade(Context context) {
		String needUpdate = ConfigManager.getInstance().getConfig().getNeedupdate();
		boolean update = StringUtil.isNotEmpty(needUpdate) && !"0".equals(needUpdate.trim());
		context.sendBroadcast(new Intent("onCheckUpgradeResult").putExtra("state", update ? 3 : 2)
				.putExtra("isForceMode", "1".equals(needUpdate)));
	}

	/** 推送消息的跳转：消息地址的浏览意图，没有地址时为 null */
	public static Intent buildPushIntent(Context context, String mid, String description, String subType,
			String title, String url, String msgType) {
		return StringUtil.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
