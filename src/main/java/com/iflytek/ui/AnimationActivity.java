/*
 * Base activity that registers itself in the shared activity stack on create, so releaseAll can
 * finish it later, and offers helpers for the window background, animated starts, spoken prompts
 * and page timing in the statistics SDK.
 */
package com.iflytek.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.player.PlayerService;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.ui.helper.ActivityStackHelper;

/** 界面基类：入栈、窗口背景、带动画的跳转、页面统计 */
public class AnimationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToStack();
	}

	protected void addToStack() {
		ActivityStackHelper.getInstance().attach(this);
	}

	protected void initWindow(int colorRes) {
		getWindow().setBackgroundDrawableResource(colorRes);
	}

	/** exitAnim 小于 0 时不用退出动画 */
	public void startActivity(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// A negative exit animation becomes 0, which the platform treats as no animation; for
		// example -1 gives 0.
		overridePendingTransition(enterAnim, Math.max(exitAnim, 0));
	}

	protected void playNotify(String tts) {
		PlayerService ps = MyApplication.getInstance().getPlayerService();
		// The player exists only after the application's initDeferred, so earlier prompts are
		// dropped.
		if (null != ps) {
			ps.play(tts);
		}
	}

	protected void flowerCollectorPageStart() {
		FlowerCollector.onPageStart(getClass().getSimpleName());
	}

	protected void flowerCollectorPageEnd() {
		FlowerCollector.onPageEnd(getClass().getSimpleName());
	}
}
