/*
 * Checks two things about a launch: the splash speaks its start text through TextToSpeech unless
 * the ring volume is zero, and it records its channel, init and page start and end with the
 * analytics stub. spokenAtStart sets the ring stream volume before launching. It then waits for
 * the app to create its TextToSpeech, reports engine success itself and reads what was last
 * spoken.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.iflytek.lostof.p8.R;
import com.iflytek.sunflower.FlowerCollector;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The start audio and the stats. */
public class AudioAndStatsTest extends SplashTestBase {
	/** Starts with this ring volume; the speech engine gets ready once the app has made its player. */
	private String spokenAtStart(int ringVolume) throws Exception {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
		start(launcher);
		// The clock moves 600 ms before polling begins, because the engine exists only once the
		// app has made its player.
		ShadowTextToSpeech tts = await(600, () -> shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()));
		// The test, not the shadow, reports the engine ready, and the start text can only be
		// spoken in this test after this call.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// With no extra clock time, this polls up to 250 rounds; null means nothing was spoken,
		// which is what the silent-volume test expects.
		return await(0, tts::getLastSpokenText);
	}

	@Test
	public void startAudioIsSpokenOnceThePlayerExists() throws Exception {
		assertEquals(app.getString(R.string.START_CLIENT_AUDIO), spokenAtStart(5));
	}

	@Test
	public void silentRingVolumeSpeaksNothing() throws Exception {
		assertNull(spokenAtStart(0));
	}

	@Test
	public void statsReachTheAnalyticsSdk() throws Exception {
		// RECORDS is static and can outlive a test, so it is cleared to hold only the records of
		// this launch.
		FlowerCollector.RECORDS.clear();
		// The pause is what produces the pageEnd record checked below.
		start(launcher).pause();
		assertTrue(FlowerCollector.RECORDS.contains("channel=official"));
		assertTrue(FlowerCollector.RECORDS.contains("init=" + app.getPackageName()));
		assertTrue(FlowerCollector.RECORDS.contains("pageStart=SplashActivity"));
		assertTrue(FlowerCollector.RECORDS.contains("pageEnd=SplashActivity"));
	}
}
