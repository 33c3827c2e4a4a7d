/*
 * Checks the splash image pager. Images already in the download folder become pages that rotate,
 * report their first showing and open their link when tapped. Undecodable files leave only the
 * default page, and a missing image is fetched from the stub server and then shown. Native
 * graphics mode makes bitmaps really decode, which is what lets the junk-bytes case fail.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The splash images, downloaded before or now. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashImagesTest extends SplashTestBase {
	/**
	 * Builds a real 4×4 RGB PNG with ImageIO, small but decodable.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Writes a file into the app's download folder as if an earlier start had fetched it. The
	 * parent folders are made first because the folder may not exist yet.
	 */
	private File downloaded(String name, byte[] bytes) throws Exception {
		File file = new File(StorageHelper.getInstance().getDownloadDir(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * The stub adds nothing to its result line, so only the saved splash lines decide the pages.
	 * get() gives the launched activity, whose layout holds the pager.
	 */
	private ViewPager pager(String... splashLines) throws Exception {
		saveConfig("serverUrl=" + serve() + "/config", String.join("\n", splashLines));
		return launch(launcher, true).get().findViewById(R.id.splash_viewpager);
	}

	@Test
	public void localImagesArePagesThatRotateReportAndOpenLinks() throws Exception {
		downloaded("splash_a", png());
		downloaded("splash_b", png());
		// Each splash line is name|image URL|link, and b has an empty link; the files written
		// above are splash_ plus each name.
		ViewPager pager = pager("splash=a|http://x/a.png|http://link/a", "splash=b|http://x/b.png|");
		assertEquals(2, pager.getAdapter().getCount());
		// The show event of the first page, with its name and image URL, must be reported within
		// 600 ms of clock.
		assertTrue(await(600, () -> FlowerCollector.RECORDS.contains("event=splash_show:a|http://x/a.png")));

		// The pager must move to page 1 by itself, with no swipe from the test.
		assertTrue(await(0, () -> pager.getCurrentItem() == 1));
		View root = pager.getRootView();
		// The dot drawables follow the current page, so with page 1 current only the second dot
		// uses the selected drawable.
		assertEquals(R.drawable.splash_dot_nor, shadowOf(root.findViewById(R.id.dot_first).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.splash_dot_sel, shadowOf(root.findViewById(R.id.dot_second).getBackground()).getCreatedFromResId());

		// Going back to page 0 makes its view, tagged "0", tappable. The tap must start a view
		// intent for a's link.
		pager.setCurrentItem(0);
		pager.findViewWithTag("0").performClick();
		assertEquals("http://link/a", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void imagesThatFailToLoadLeaveTheDefaultPage() throws Exception {
		// Three bytes that are no image, so decoding fails.
		downloaded("splash_a", new byte[] {1, 2, 3});
		ViewPager pager = pager("splash=a|http://x/a.png|");
		// Only the default page remains, and unlike image pages it carries no tag.
		assertEquals(1, pager.getAdapter().getCount());
		assertNull(pager.getChildAt(0).getTag());
	}

	@Test
	public void missingImageIsDownloadedAndShown() throws Exception {
		// The image to fetch is placed in the stub's files folder; serve() with no data lines
		// still serves /files/.
		Files.write(new File(files, "a.png").toPath(), png());
		// An empty .temp file left from an earlier download, which the splash is expected to
		// delete.
		File leftover = downloaded("old.temp", new byte[0]);
		ViewPager pager = pager("splash=a|" + serve() + "/files/a.png|");
		// The page appears once the download ends, as splash_a with no splash_a.temp remaining.
		assertTrue(await(0, () -> null != pager.findViewWithTag("0")));
		assertTrue(new File(StorageHelper.getInstance().getDownloadDir(), "splash_a").isFile());
		assertFalse(new File(StorageHelper.getInstance().getDownloadDir(), "splash_a.temp").exists());
		// The leftover's removal is awaited only after another 600 ms of clock.
		assertTrue(await(600, () -> !leftover.exists()));
	}
}
