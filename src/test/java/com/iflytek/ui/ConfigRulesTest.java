package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;

import org.junit.Test;

import java.net.ServerSocket;

/** Job 2: how the splash takes the config answer. */
public class ConfigRulesTest extends SplashTestBase {
	public ConfigRulesTest() throws Exception {
	}

	private ConfigInfo startAndGetSaved(String url, String... saved) throws Exception {
		String[] lines = new String[saved.length + 1];
		lines[0] = "serverUrl=" + url + "/config";
		System.arraycopy(saved, 0, lines, 1, saved.length);
		saveConfig(lines);
		launch(launcherIntent(), true);
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(600).getComponent().getClassName());
		return ConfigInfo.load(app);
	}

	@Test
	public void failedFirstAnswerGoesHomeUnsaved() throws Exception {
		assertNull(startAndGetSaved(serve("result=2001", "updateVersion=9")).getUpdateVersion());
	}

	@Test
	public void newServerUrlIsAskedAndKept() throws Exception {
		String second = serve("updateVersion=3");
		ConfigInfo saved = startAndGetSaved(serve("serverUrl=" + second + "/config", "updateVersion=2"));
		assertEquals(second + "/config", saved.getServerUrl());
		assertEquals("3", saved.getUpdateVersion());
	}

	@Test
	public void failureAtNewServerUrlReturnsToOldUrl() throws Exception {
		String second = serve("result=2001");
		String first = serve("serverUrl=" + second + "/config");
		assertEquals(first + "/config", startAndGetSaved(first).getServerUrl());
	}

	@Test
	public void savedLoginKeptWhenAnswerIsNotLoggedIn() throws Exception {
		ConfigInfo saved = startAndGetSaved(serve("user=u1|right|Alice|vip"), "userId=u1", "password=wrong",
				"account=Saved", "business=gold");
		assertEquals("Saved", saved.getAccountInfo().mName);
		assertEquals("gold", saved.getUserBussnessInfo().mBusiness);
	}

	@Test
	public void noAnswerWithinFiveSecondsGoesHome() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			saveConfig("serverUrl=http://127.0.0.1:" + silent.getLocalPort() + "/config");
			launch(launcherIntent(), true);
			assertNull(nextStarted(4000));
			assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(1600).getComponent().getClassName());
		}
	}
}
