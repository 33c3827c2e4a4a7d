/*
 * Keeps stored search keywords in memory; they start empty and are read from private preferences
 * only when postInit runs.
 */
package com.iflytek.utility;

import com.iflytek.ui.MyApplication;

/** 搜索关键字历史，开机流程中读入 */
public class KeyWordHistory {
	private static final KeyWordHistory instance = new KeyWordHistory();
	private String keywords = "";

	public static KeyWordHistory getInstance() {
		return instance;
	}

	public void postInit() {
		keywords = MyApplication.getInstance().getSharedPreferences("keyword_history", 0).getString("keywords", "");
	}
}
