/*
 * Checks how the splash treats the config answer. A failure code is not saved, and a new serverUrl
 * is asked again and kept. A failure at that new URL falls back to the old one, a saved login
 * survives an answer that does not log in, and silence leads home after a timeout. Each test ends
 * with homeThenSaved, which waits 600 ms of clock for home and then loads what the app saved.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;

import org.junit.Test;

import java.net.ServerSocket;

/** How the splash takes the config answer. */
public class ConfigRulesTest extends SplashTestBase {
	private ConfigInfo homeThenSaved() throws Exception {
		assertHomeOpens(600);
		return ConfigInfo.load(app);
	}

	@Test
	public void failedFirstAnswerGoesHomeUnsaved() throws Exception {
		// The answer carries updateVersion=9 next to the failure code 2001, and the test expects
		// that version to stay unsaved.
		start(launcher, "result=2001", "updateVersion=9");
		assertNull(homeThenSaved().getUpdateVersion());
	}

	@Test
	public void newServerUrlIsAskedAndKept() throws Exception {
		// The first server points at the second, so the saved version must be the second's 3 and
		// not the first's 2.
		String second = serve("updateVersion=3");
		start(launcher, "serverUrl=" + second + "/config", "updateVersion=2");
		ConfigInfo saved = homeThenSaved();
		assertEquals(second + "/config", saved.getServerUrl());
		assertEquals("3", saved.getUpdateVersion());
	}

	@Test
	public void failureAtNewServerUrlReturnsToOldUrl() throws Exception {
		// The inner server always answers 2001, and the outer server's answer names the inner
		// server's URL.
		String first = serve("serverUrl=" + serve("result=2001") + "/config");
		saveConfig("serverUrl=" + first + "/config");
		launch(launcher, true);
		assertEquals(first + "/config", homeThenSaved().getServerUrl());
	}

	@Test
	public void savedLoginKeptWhenAnswerIsNotLoggedIn() throws Exception {
		// The stub's user line wants password "right", but the saved password is "wrong". So the
		// stub sends no account or business lines, and the saved ones must stay.
		saveConfig("serverUrl=" + serve("user=u1|right|Alice|vip") + "/config", "userId=u1", "password=wrong",
				"account=Saved", "business=gold");
		launch(launcher, true);
		ConfigInfo saved = homeThenSaved();
		assertEquals("Saved", saved.getAccountInfo().mName);
		assertEquals("gold", saved.getUserBussnessInfo().mBusiness);
	}

	@Test
	public void noAnswerWithinFiveSecondsGoesHome() throws Exception {
		// The socket is bound and listening but never accepts or answers, so the request hangs
		// until the app gives up.
		try (ServerSocket silent = new ServerSocket(0)) {
			saveConfig("serverUrl=http://127.0.0.1:" + silent.getLocalPort() + "/config");
			launch(launcher, true);
			// Nothing may start in the first 4000 ms of clock, but home must start within 1600 ms
			// more, which brackets the five-second limit.
			assertNull(nextStarted(4000));
			assertHomeOpens(1600);
		}
	}
}
