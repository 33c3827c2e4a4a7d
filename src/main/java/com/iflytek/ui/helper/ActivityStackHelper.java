/*
 * Keeps every attached activity in open order until clear finishes them all; nothing removes a
 * single entry.
 */
package com.iflytek.ui.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 打开中的界面栈 */
public class ActivityStackHelper {
	private static final ActivityStackHelper instance = new ActivityStackHelper();
	private final List<Activity> stack = new ArrayList<Activity>();

	public static ActivityStackHelper getInstance() {
		return instance;
	}

	public void attach(Activity activity) {
		stack.add(activity);
	}

	public void clear() {
		// Iterates a copy so finish callbacks cannot disturb the loop; the list is emptied
		// afterwards.
		for (Activity activity : new ArrayList<Activity>(stack)) {
			activity.finish();
		}
		stack.clear();
	}
}
