package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.iflytek.lostof.p8.R;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.ui.helper.StorageHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Jobs 4 and 5: the splash images, downloaded before or now. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashImagesTest extends SplashTestBase {
	public SplashImagesTest() throws Exception {
	}

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private void writeLocal(String id, byte[] bytes) throws Exception {
		File file = new File(StorageHelper.getInstance().getDownloadDir(), "splash_" + id);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	private int dotResource(SplashActivity splash, int id) {
		return shadowOf(splash.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void localImagesArePagesThatRotateReportAndOpenLinks() throws Exception {
		writeLocal("a", png());
		writeLocal("b", png());
		saveConfig("serverUrl=" + serve() + "/config", "splash=a|http://x/a.png|http://link/a", "splash=b|http://x/b.png|");
		SplashActivity splash = launch(launcherIntent(), true).get();
		ViewPager pager = splash.findViewById(R.id.splash_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(await(600, () -> FlowerCollector.RECORDS.contains("event=splash_show:a|http://x/a.png")));

		assertTrue(await(0, () -> pager.getCurrentItem() == 1));
		assertEquals(R.drawable.splash_dot_nor, dotResource(splash, R.id.dot_first));
		assertEquals(R.drawable.splash_dot_sel, dotResource(splash, R.id.dot_second));

		pager.setCurrentItem(0);
		pager.findViewWithTag("0").performClick();
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals("http://link/a", link.getDataString());
	}

	@Test
	public void imagesThatFailToLoadLeaveTheDefaultPage() throws Exception {
		writeLocal("a", new byte[] {1, 2, 3});
		saveConfig("serverUrl=" + serve() + "/config", "splash=a|http://x/a.png|");
		SplashActivity splash = launch(launcherIntent(), true).get();
		ViewPager pager = splash.findViewById(R.id.splash_viewpager);
		assertEquals(1, pager.getAdapter().getCount());
		assertNotNull(pager.getChildAt(0));
		assertEquals(null, pager.getChildAt(0).getTag());
	}

	@Test
	public void missingImageIsDownloadedAndShown() throws Exception {
		Files.write(new File(files, "a.png").toPath(), png());
		File leftover = new File(StorageHelper.getInstance().getDownloadDir(), "old.temp");
		leftover.getParentFile().mkdirs();
		leftover.createNewFile();
		String url = serve();
		saveConfig("serverUrl=" + url + "/config", "splash=a|" + url + "/files/a.png|");
		SplashActivity splash = launch(launcherIntent(), true).get();
		ViewPager pager = splash.findViewById(R.id.splash_viewpager);
		View shown = await(0, () -> pager.findViewWithTag("0"));
		assertNotNull(shown);
		assertTrue(new File(StorageHelper.getInstance().getDownloadDir(), "splash_a").isFile());
		assertFalse(new File(StorageHelper.getInstance().getDownloadDir(), "splash_a.temp").exists());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertFalse(leftover.exists());
	}
}
