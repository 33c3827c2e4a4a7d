/*
 * Checks how the splash reacts to the way it was started. A denied permission ends in a tip that
 * finishes it, and scheme links open home or home plus a search. A push start skips the config
 * request, and the back key stops the ring service and kills the process. link builds a view
 * intent limited to this app's package.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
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

import java.net.ServerSocket;

/** Permission denied, scheme links, push start, back key. */
public class StartIntentsTest extends SplashTestBase {
	private Intent link(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
	}

	@Test
	public void deniedPermissionShowsTipThatFinishes() throws Exception {
		// No permissions are granted, so the test answers the request below itself.
		SplashActivity splash = launch(launcher, false).get();
		// Request code 1; -1 is PackageManager.PERMISSION_DENIED.
		splash.onRequestPermissionsResult(1, new String[] {"android.permission.READ_CONTACTS"}, new int[] {-1});
		TipDialog tip = (TipDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.sd_permission_msg), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
		// The positive button must finish the activity; await polls in case the finish is posted.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(0, splash::isFinishing));
	}

	@Test
	public void openHomeLinkOpensHome() throws Exception {
		start(link("kuyin://openhome"));
		assertHomeOpens(600);
	}

	@Test
	public void openSearchLinkOpensHomeThenSearch() throws Exception {
		// Search is started after home, and nextStarted takes the newest first, so search is read
		// before home.
		SplashActivity splash = start(link("kuyin://opensearch?keyword=love")).get();
		Intent search = nextStarted(600);
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		// The keyword arrives as a SearchKey under "search_key".
		assertEquals("love", ((SearchKey) search.getSerializableExtra("search_key")).mKey);
		assertHomeOpens(0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void openSearchLinkWithoutKeywordOpensHomeOnly() throws Exception {
		// An empty keyword leads only to home, and nothing else remains in the started list.
		start(link("kuyin://opensearch?keyword="));
		assertHomeOpens(600);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushStartOpensHomeWithoutConfigRequest() throws Exception {
		// Push extras on the launch intent; the server would answer updateVersion=9 if it were
		// asked.
		start(new Intent(launcher).putExtra("from_msg_start_msg", "msg").putExtra("mid", "7"), "updateVersion=9");
		// The first intent taken must carry key_push_pageid "00", and no second intent may follow.
		assertEquals("00", nextStarted(600).getStringExtra("key_push_pageid"));
		assertNull(nextStarted(0));
		// updateVersion is still unsaved, so no config answer was taken.
		assertNull(ConfigInfo.load(app).getUpdateVersion());
	}

	@Test
	public void backKeyStopsServiceClearsStackAndKillsProcess() throws Exception {
		// A listening socket that never answers keeps the config request pending while back is
		// pressed.
		ServerSocket server = new ServerSocket(0);
		saveConfig("serverUrl=http://127.0.0.1:" + server.getLocalPort() + "/config");
		SplashActivity splash = launch(launcher, true).get();
		assertNull(nextStarted(600));
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The stopped service must be KuRingManagerService.
		assertEquals(KuRingManagerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// ShadowProcess only records the kill, so the test JVM goes on.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		server.close(); // the request now fails, and no one is told
		// Even once the request ends, the finished splash may start nothing.
		assertNull(nextStarted(0));
	}
}
