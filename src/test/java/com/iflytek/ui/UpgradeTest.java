/*
 * Checks the upgrade dialogs. needupdate 1 gives a forced dialog that cannot be cancelled and
 * shows again after a pause and resume; it then downloads and installs the APK from a stub server.
 * needupdate 2 gives an optional dialog: its neutral button keeps the version as ignored, and its
 * negative button goes home. startWithUpdate serves the APK from a separate stub server, set up
 * before the config server, and waits 600 ms of clock for the dialog.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.iflytek.ui.helper.StorageHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The upgrade dialogs that needupdate 1 and 2 bring. */
public class UpgradeTest extends SplashTestBase {
	private ActivityController<SplashActivity> splash;

	private AlertDialog startWithUpdate(String needUpdate) throws Exception {
		splash = start(launcher, "needupdate=" + needUpdate, "updateVersion=2.0", "updateInfo=Faster",
				"downloadUrl=" + serve() + "/files/ring.apk");
		return await(600, () -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void forceUpgradeDownloadsAndInstallsTheApk() throws Exception {
		// Three bytes stand for the APK; the stub serves them as files/ring.apk.
		byte[] apk = {1, 2, 3};
		Files.write(new File(files, "ring.apk").toPath(), apk);
		AlertDialog dialog = startWithUpdate("1");
		// The title is "ring" and updateVersion, and the message is updateInfo.
		assertEquals("ring 2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("Faster", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// Once hidden, the dialog must show again after the activity is paused and resumed.
		dialog.hide();
		splash.pause().resume();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// home opens as the download starts and again as the install starts; the download's end may come first
		List<Intent> started = new ArrayList<>();
		// Each round drains every started intent into the list, so intents arriving in different
		// rounds are all kept, until there are three.
		assertTrue(await(0, () -> {
			for (Intent next; null != (next = shadowOf(app).getNextStartedActivity());) {
				started.add(next);
			}
			return started.size() == 3;
		}));
		// The install intent is the only one without a component, and both of the others must be
		// home.
		Intent install = started.stream().filter(intent -> null == intent.getComponent()).findFirst().get();
		started.remove(install);
		for (Intent home : started) {
			assertEquals(HomeTabFragmentActivity.class.getName(), home.getComponent().getClassName());
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The plain string join requires getDownloadDir to end with a separator.
		assertEquals(StorageHelper.getInstance().getDownloadDir() + "ring.apk", install.getData().getPath());
		// The installed file must hold exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void optionalUpgradeDontRemindKeepsVersionAndGoesHome() throws Exception {
		// Neutral stands for "don't remind": home opens, and 2.0 is stored as ignored_version in
		// the "upgrade" preferences.
		startWithUpdate("2").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertHomeOpens(0);
		assertEquals("2.0", app.getSharedPreferences("upgrade", 0).getString("ignored_version", null));
	}

	@Test
	public void optionalUpgradeCancelGoesHome() throws Exception {
		// The negative button only goes home, and nothing is stored.
		startWithUpdate("2").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertHomeOpens(0);
	}
}
