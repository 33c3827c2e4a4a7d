/*
 * Shared setup for the splash tests. Each test gets a new temporary files folder, stub config
 * servers on free ports that are stopped afterwards, and a saved config written as a previous
 * start would have left it. Tests call start, or serve with saveConfig and launch. Then they use
 * await, nextStarted or assertHomeOpens to run the main looper while background requests finish.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the stub config server, points the saved config at it and launches the splash as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SplashTestBase {
	protected final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	/**
	 * The launch intent comes from the package manager, so tests start whatever the manifest marks
	 * as launcher; StartTest checks it is SplashActivity.
	 */
	protected final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	/**
	 * Set anew before each test; it holds the data files and the files served under /files/.
	 */
	protected File files;
	private final List<HttpServer> servers = new ArrayList<>();

	@Before
	public void makeFiles() throws Exception {
		files = Files.createTempDirectory("files").toFile();
	}

	@After
	public void stopServers() {
		// stop(0) closes each server without waiting for exchanges still running.
		servers.forEach(server -> server.stop(0));
	}

	/** A stub server answering these data lines; its base URL. */
	protected String serve(String... dataLines) throws Exception {
		// The name counts the servers started so far, so each server in one test reads its own
		// file (data-0, data-1 and so on).
		File data = new File(files, "data-" + servers.size());
		Files.write(data.toPath(), List.of(dataLines));
		// Port 0 lets the system choose a free port; the stub rereads the data file at every
		// request.
		servers.add(ConfigServer.start(0, data, files));
		// Returns the base URL only; callers add /config, or the stub adds /files/ for downloads.
		return "http://127.0.0.1:" + servers.get(servers.size() - 1).getAddress().getPort();
	}

	/** What a previous start saved: these config lines. */
	protected void saveConfig(String... lines) throws Exception {
		// The lines are joined with newlines and read back through ConfigInfo's parser, then saved
		// where the app loads its config.
		ConfigInfo.save(app, ConfigInfo.parse(new BufferedReader(new StringReader(String.join("\n", lines)))));
	}

	protected ActivityController<SplashActivity> launch(Intent intent, boolean grant) {
		// Granting before the launch spares the splash its permission request. Without it, the
		// test must answer that request itself, as StartIntentsTest does.
		if (grant) {
			shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
					"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE");
		}
		// setup() runs create, start, postCreate, resume and visible, so the activity is on screen
		// when this returns.
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	/** Launches with permissions granted against a stub server answering these data lines. */
	protected ActivityController<SplashActivity> start(Intent intent, String... data) throws Exception {
		// Each call starts a new server, so data from another test or call never reaches this
		// launch.
		saveConfig("serverUrl=" + serve(data) + "/config");
		return launch(intent, true);
	}

	/** Runs the main looper (its clock moved on by millis) while background work ends, until what is awaited is there. */
	protected <T> T await(long millis, Callable<T> what) throws Exception {
		// Moves the paused main looper's clock by millis once, running whatever falls due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Then runs up to 250 rounds, 20 ms of real time apart (about 5 s). Background threads
		// need real time to post back, so the sleep is real and not looper time.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T found = what.call();
			// Both null and false mean "not yet"; any other value, true included, ends the wait.
			if (null != found && !Boolean.FALSE.equals(found)) {
				return found;
			}
			Thread.sleep(20);
		}
		// Null after all rounds; callers that expect nothing to happen assert on this null.
		return null;
	}

	/** The newest started activity not yet taken. */
	protected Intent nextStarted(long millis) throws Exception {
		// getNextStartedActivity removes what it returns, so each started intent is seen once and
		// repeated calls walk the rest.
		return await(millis, () -> shadowOf(app).getNextStartedActivity());
	}

	protected void assertHomeOpens(long millis) throws Exception {
		assertEquals(HomeTabFragmentActivity.class.getName(), nextStarted(millis).getComponent().getClassName());
	}
}
