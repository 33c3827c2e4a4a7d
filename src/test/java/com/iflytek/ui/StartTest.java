/*
 * Checks one normal start. The launcher resolves to SplashActivity, and the stub's account lines
 * are sent only because the saved userId and password match its user line. The saved config then
 * holds the answer's updateVersion and account name.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;

import org.junit.Test;

/** A normal start sends the app's parameters, saves the answer and opens home. */
public class StartTest extends SplashTestBase {
	@Test
	public void normalStartSendsParamsSavesAnswerAndOpensHome() throws Exception {
		// The saved login u1/pw matches the user line, so the answer carries the account.
		saveConfig("serverUrl=" + serve("needupdate=0", "updateVersion=2.0", "user=u1|pw|Alice|vip") + "/config",
				"userId=u1", "password=pw");
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = launch(launcher, true).get();
		assertHomeOpens(600);
		assertTrue(splash.isFinishing());
		ConfigInfo saved = ConfigInfo.load(app);
		assertEquals("2.0", saved.getUpdateVersion());
		assertEquals("Alice", saved.getAccountInfo().mName);
	}
}
