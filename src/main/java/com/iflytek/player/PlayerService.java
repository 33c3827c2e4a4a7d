/*
 * Wraps text-to-speech so callers can ask to speak before the engine is ready; the text is held
 * and spoken once initialization succeeds.
 */
package com.iflytek.player;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/** 用语音合成播放文本；引擎就绪前的文本在就绪时播放 */
public class PlayerService implements TextToSpeech.OnInitListener {
	private final TextToSpeech tts;
	private boolean ready = false;
	private String pending;

	public PlayerService(Context context) {
		tts = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status) {
		ready = TextToSpeech.SUCCESS == status;
		if (ready && null != pending) {
			play(pending);
			pending = null;
		}
	}

	public void play(String text) {
		if (ready) {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "play");
		} else {
			// Only one pending text is kept, so a later call replaces an earlier one; if init
			// fails it stays pending, and each spoken text flushes the previous one.
			pending = text;
		}
	}

	public void release() {
		tts.shutdown();
	}
}
