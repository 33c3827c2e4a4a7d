/*
 * Keeps only the application context and starts the statistics SDK with it. Every getInstance call
 * builds a new helper, so no instance is shared.
 */
package com.iflytek.utility;

import android.content.Context;

import com.iflytek.sunflower.FlowerCollector;

public class StatisticsHelper {
	private final Context context;

	private StatisticsHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static StatisticsHelper getInstance(Context context) {
		return new StatisticsHelper(context);
	}

	/** 启动统计 SDK */
	public void init() {
		FlowerCollector.init(context);
	}
}
