/*
 * Queues statistic events as type/value pairs and sends them all to the statistics SDK on flush,
 * then empties the queue; reset drops the instance along with anything unsent.
 */
package com.iflytek.ui.helper;

import com.iflytek.stat.BaseStat;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.List;

/** 统计上报：先保存，flush 时交给统计 SDK */
public class StatHelper {
	private static StatHelper instance;
	private final List<String[]> reports = new ArrayList<String[]>();

	public static synchronized StatHelper getInstance() {
		if (null == instance) {
			instance = new StatHelper();
		}
		return instance;
	}

	public static synchronized void reset() {
		instance = null;
	}

	public void reportSplashShow(String id, String url) {
		// The value joins id and url with '|'; id 7 and url img give 7|img.
		reports.add(new String[] {"splash_show", id + "|" + url});
	}

	public void report(BaseStat stat) {
		reports.add(new String[] {stat.getStatType(), null});
	}

	public void flush() {
		for (String[] report : reports) {
			FlowerCollector.onEvent(report[0], report[1]);
		}
		reports.clear();
	}
}
