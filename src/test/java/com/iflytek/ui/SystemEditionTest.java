/*
 * Checks the system edition start, with the manifest flag set before each launch. A tip popup
 * offers continue, exit and "never tip", and a dialog on copycat clients then follows. The
 * SdkHelper stub's upgrade broadcast, worked out from needupdate, comes into it as well. tip
 * launches and waits 1000 ms of clock for the popup, and copycatDialog polls for the latest
 * dialog.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.control.dialog.AskDialog;
import com.iflytek.lostof.p8.R;
import com.iflytek.sunflower.FlowerCollector;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The system edition, set as the app ships it (manifest meta-data), and its licence check. */
public class SystemEditionTest extends SplashTestBase {
	private SplashActivity splash;

	@Before
	public void systemEdition() {
		// Edits the package info that Robolectric hands the app, as if the flag were shipped in
		// the manifest meta-data; it must run before the launch.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putBoolean("system_edition", true);
	}

	private PopupWindow tip(String... data) throws Exception {
		splash = start(launcher, data).get();
		// getLatestPopupWindow gives null if no popup has appeared.
		return await(1000, () -> shadowOf(app).getLatestPopupWindow());
	}

	private void continueFrom(PopupWindow tip) {
		tip.getContentView().findViewById(R.id.notify_continue).performClick();
	}

	private AskDialog copycatDialog() throws Exception {
		return await(0, () -> (AskDialog) ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void tipContinueSavesNeverTipAndNoUpdateGoesHome() throws Exception {
		PopupWindow tip = tip("needupdate=0");
		assertTrue(tip.isShowing());
		((CheckBox) tip.getContentView().findViewById(R.id.checkbox_never)).setChecked(true);
		continueFrom(tip);
		// The choice is kept under never_tip in systemtip_sp_name; mode 0 is MODE_PRIVATE.
		assertTrue(app.getSharedPreferences("systemtip_sp_name", 0).getBoolean("never_tip", false));
		// The copycat dialog follows continue and must be dismissed before home opens.
		copycatDialog().dismiss();
		assertHomeOpens(600);
	}

	@Test
	public void optionalUpdateFromSdkGoesHome() throws Exception {
		// needupdate=2 makes the stub report an update that is not forced, and the start still
		// ends at home.
		continueFrom(tip("needupdate=2"));
		copycatDialog().dismiss();
		assertHomeOpens(600);
	}

	@Test
	public void tipExitFinishes() throws Exception {
		// With no data lines, the stub answers only its result line; exit must finish the splash.
		tip().getContentView().findViewById(R.id.notify_exit).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void copycatDialogReportsOpensUrlAndGoesHomeOnceConfigLoaded() throws Exception {
		// Cleared so that event 70010 can only come from this start.
		FlowerCollector.RECORDS.clear();
		continueFrom(tip("needupdate=0"));
		AskDialog dialog = copycatDialog();
		// The message is the copycat text with the app name filled in.
		assertEquals(String.format(app.getString(R.string.copycat_client_tip), app.getString(R.string.app_name)),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The event is reported while the dialog shows, yet nothing may start until the dialog is
		// answered.
		assertTrue(await(600, () -> FlowerCollector.RECORDS.contains("event=70010")));
		assertNull(nextStarted(0));
		// The positive button must start both home and a view of the fixed URL, and must close the
		// dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertHomeOpens(0);
		assertEquals("http://www.dwz.cn/ayUQF", nextStarted(0).getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void savedNeverTipSkipsTipAndPushStartAlsoOpensTheMessage() throws Exception {
		// never_tip is set beforehand, so no popup may appear at all.
		app.getSharedPreferences("systemtip_sp_name", 0).edit().putBoolean("never_tip", true).commit();
		// This changes launcher itself, which is harmless because each test has its own instance
		// of the field.
		start(launcher.putExtra("from_msg_start_msg", "msg").putExtra("mid", "7").putExtra("mUrl", "http://msg/7"));
		// The message view intent comes from the stub's buildPushIntent and is allowed 1600 ms of
		// clock; the page "00" intent comes after it.
		assertEquals("http://msg/7", nextStarted(1600).getDataString());
		assertEquals("00", nextStarted(0).getStringExtra("key_push_pageid"));
		assertNull(shadowOf(app).getLatestPopupWindow());
	}
}
