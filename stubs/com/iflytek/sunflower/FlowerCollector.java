/*
 * Stand-in for the analytics SDK, which can't be had here: it sends nothing and only keeps, in order, what
 * the app tells it ("name=value" lines in RECORDS).
 */
package com.iflytek.sunflower;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowerCollector {
	public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

	private static void keep(String name, Object value) {
		RECORDS.add(name + "=" + value);
	}

	public static void init(Context context) { keep("init", context.getPackageName()); }
	public static void setChannel(String channel) { keep("channel", channel); }
	public static void setSessionContinueMillis(long millis) { keep("sessionContinueMillis", millis); }
	public static void setCaptureUncaughtException(boolean capture) { keep("captureUncaughtException", capture); }
	public static void openPageMode(boolean pageMode) { keep("pageMode", pageMode); }
	public static void updateOnlineConfig(Context context, Object listener) { keep("updateOnlineConfig", listener); }
	public static void setAutoLocation(boolean autoLocation) { keep("autoLocation", autoLocation); }
	public static void onPageStart(String page) { keep("pageStart", page); }
	public static void onPageEnd(String page) { keep("pageEnd", page); }
	public static void onEvent(String eventId, String value) { keep("event", eventId + (null == value ? "" : ":" + value)); }
}
