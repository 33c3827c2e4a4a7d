/*
 * Reads the user's start-audio choice from the private "client_settings" preferences into a new
 * settings object each call; when the key was never stored, playing the start audio defaults to
 * on.
 */
package activity.iflytek.com.commonlib.android;

import android.content.Context;

/** 用户设置 */
public class ClientSettings {
	private boolean playStartAudio;

	public static ClientSettings loadSettings(Context context) {
		ClientSettings settings = new ClientSettings();
		settings.playStartAudio = context.getSharedPreferences("client_settings", Context.MODE_PRIVATE)
				.getBoolean("play_start_audio", true);
		return settings;
	}

	public boolean isPlayStartAudio() {
		return playStartAudio;
	}
}
