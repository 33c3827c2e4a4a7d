package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends SplashTestBase {
	public StartTest() throws Exception {
	}

	@Test
	public void normalStartSendsParamsSavesAnswerAndOpensHome() throws Exception {
		String url = serve("needupdate=0", "updateVersion=2.0", "user=u1|pw|Alice|vip");
		saveConfig("serverUrl=" + url + "/config", "userId=u1", "password=pw");
		Intent launcher = launcherIntent();
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		ActivityController<SplashActivity> splash = launch(launcher, true);

		Intent home = nextStarted(600);
		assertEquals(HomeTabFragmentActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		ConfigInfo saved = ConfigInfo.load(app);
		assertEquals("2.0", saved.getUpdateVersion());
		assertEquals("Alice", saved.getAccountInfo().mName);
	}
}
