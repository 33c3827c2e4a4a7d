package com.iflytek.utility;

import android.content.Context;

import com.iflytek.ui.MyApplication;

/** 搜索关键字历史，开机流程中读入 */
public class KeyWordHistory {
	private static final KeyWordHistory instance = new KeyWordHistory();
	private String[] keywords = new String[0];

	public static KeyWordHistory getInstance() {
		return instance;
	}

	public void postInit() {
		String saved = MyApplication.getInstance().getSharedPreferences("keyword_history", Context.MODE_PRIVATE)
				.getString("keywords", "");
		keywords = saved.isEmpty() ? new String[0] : saved.split("\n");
	}
}
