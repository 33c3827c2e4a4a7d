/*
 * Application object that exposes itself statically and owns the text-to-speech player, along with
 * a flag that defers the start audio until initDeferred builds the player. releaseAll tears down
 * the player and finishes every tracked activity.
 */
package com.iflytek.ui;

import android.app.Application;

import com.iflytek.lostof.p8.R;
import com.iflytek.player.PlayerService;
import com.iflytek.ui.helper.ActivityStackHelper;

public class MyApplication extends Application {
	private static MyApplication instance;
	private PlayerService playerService;
	private boolean pendingStartAudio = false;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void onSplashStart() {
		pendingStartAudio = false;
	}

	/** 延后到开机流程中初始化的部分：播放器；开机音频在等待时马上播放 */
	public void initDeferred() {
		if (null == playerService) {
			playerService = new PlayerService(this);
		}
		// The flag is cleared before playing, so a repeated initDeferred does not speak the start
		// audio twice.
		if (pendingStartAudio) {
			pendingStartAudio = false;
			playerService.play(getString(R.string.START_CLIENT_AUDIO));
		}
	}

	public PlayerService getPlayerService() {
		return playerService;
	}

	public void setPendingStartAudio(boolean pending) {
		pendingStartAudio = pending;
	}

	public void releasePlayer() {
		if (null != playerService) {
			playerService.release();
			playerService = null;
		}
	}

	public void releaseAll() {
		releasePlayer();
		ActivityStackHelper.getInstance().clear();
	}
}
