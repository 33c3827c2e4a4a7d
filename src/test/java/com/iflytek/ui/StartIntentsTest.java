package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.iflytek.control.dialog.TipDialog;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.querysearchmatchword.SearchKey;
import com.iflytek.lostof.p8.R;
import com.iflytek.ui.search.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 6, 7, 8 and 12: permission denied, scheme links, push start, back key. */
public class StartIntentsTest extends SplashTestBase {
	public StartIntentsTest() throws Exception {
	}

	private Intent link(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
	}

	@Test
	public void deniedPermissionShowsTipThatFinishes() throws Exception {
		SplashActivity splash = launch(launcherIntent(), false).get();
		splash.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
				new int[] {PackageManager.PERMISSION_DENIED});
		TipDialog tip = (TipDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.sd_permission_msg), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(0, splash::isFinishing));
	}

	@Test
	public void openHomeLinkOpensHome() throws Exception {
		saveConfig("serverUrl=" + serve() + "/config");
		launch(link("kuyin://openhome"), true);
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(600).getComponent().getClassName());
	}

	@Test
	public void openSearchLinkOpensHomeThenSearch() throws Exception {
		saveConfig("serverUrl=" + serve() + "/config");
		SplashActivity splash = launch(link("kuyin://opensearch?keyword=love"), true).get();
		Intent search = nextStarted(600); // the newest first
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(0).getComponent().getClassName());
		assertEquals("love", ((SearchKey) search.getSerializableExtra("search_key")).mKey);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void openSearchLinkWithoutKeywordOpensHomeOnly() throws Exception {
		saveConfig("serverUrl=" + serve() + "/config");
		launch(link("kuyin://opensearch?keyword="), true);
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(600).getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushStartOpensHomeWithoutConfigRequest() throws Exception {
		saveConfig("serverUrl=" + serve("updateVersion=9") + "/config");
		launch(launcherIntent().putExtra("from_msg_start_msg", "msg").putExtra("mid", "7"), true);
		Intent home = nextStarted(600);
		assertEquals("00", home.getStringExtra("key_push_pageid"));
		assertNull(nextStarted(0));
		assertNull(ConfigInfo.load(app).getUpdateVersion());
	}

	@Test
	public void backKeyStopsServiceClearsStackAndKillsProcess() throws Exception {
		saveConfig("serverUrl=" + serve() + "/config");
		SplashActivity splash = launch(launcherIntent(), true).get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(KuRingManagerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(nextStarted(0));
	}
}
