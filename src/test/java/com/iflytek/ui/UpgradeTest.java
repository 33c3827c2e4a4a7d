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

/** Job 3: the upgrade dialogs that needupdate 1 and 2 bring. */
public class UpgradeTest extends SplashTestBase {
	private ActivityController<SplashActivity> splash;

	public UpgradeTest() throws Exception {
	}

	private AlertDialog startWithUpdate(String needUpdate) throws Exception {
		String downloads = serve();
		saveConfig("serverUrl=" + serve("needupdate=" + needUpdate, "updateVersion=2.0", "updateInfo=Faster",
				"downloadUrl=" + downloads + "/files/ring.apk") + "/config");
		splash = launch(launcherIntent(), true);
		return await(600, () -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void forceUpgradeDownloadsAndInstallsTheApk() throws Exception {
		byte[] apk = {1, 2, 3};
		Files.write(new File(files, "ring.apk").toPath(), apk);
		AlertDialog dialog = startWithUpdate("1");
		assertEquals("ring 2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("Faster", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.hide();
		splash.pause().resume();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(0).getComponent().getClassName());
		Intent install = await(0, () -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			return null != next && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
		});
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		assertEquals(StorageHelper.getInstance().getDownloadDir() + "ring.apk", downloaded.getPath());
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void optionalUpgradeDontRemindKeepsVersionAndGoesHome() throws Exception {
		AlertDialog dialog = startWithUpdate("2");
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(0).getComponent().getClassName());
		assertEquals("2.0", app.getSharedPreferences("upgrade", 0).getString("ignored_version", null));
	}

	@Test
	public void optionalUpgradeCancelGoesHome() throws Exception {
		startWithUpdate("2").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(0).getComponent().getClassName());
	}
}
