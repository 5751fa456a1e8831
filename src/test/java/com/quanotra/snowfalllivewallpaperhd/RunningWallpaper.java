/*
 * A JUnit rule that starts the wallpaper's listener in a PhoneApplication, which renders on its
 * own thread, and after the test exits it and waits for dispose. Tests reach that thread only
 * through postRunnable and latches: onFrame runs code on it, betweenFrames freezes it while the
 * test thread acts, and nextFrame waits for a full frame. Every wait fails the test after 20
 * seconds, for example when the wallpaper thread has died.
 */
package com.quanotra.snowfalllivewallpaperhd;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import phone.PhoneApplication;

/**
 * Runs the wallpaper's listener, as LWP_Android creates it, on a portrait phone screen with
 * Config's defaults, and stops it after the test.
 */
public class RunningWallpaper extends ExternalResource {

	final CountDownLatch disposed = new CountDownLatch(1);
	LWP_Android.WallpaperListener listener;
	PhoneApplication app;

	@Override
	protected void before() {
		listener = new LWP_Android.WallpaperListener() {
			@Override
			public void create() {
				// Config is reset inside create, on the wallpaper thread and before Main is built,
				// so each test starts from the same assets whatever earlier tests saved.
				Config.preferences.clear();
				Config.fireworkTest = Config.snowTest = Config.lightTest = true;
				Config.fireworklist = Config.snowtypelist = Config.snowspeedlist = Config.windlist = Config.lightlist = "0";
				Config.backgroundlist = "5";
				Config.foregroundlist = "2";
				super.create();
			}

			@Override
			public void dispose() {
				super.dispose();
				disposed.countDown();
			}
		};
		app = new PhoneApplication(listener, 1080, 1920);
		// before returns only after create, the first resize and at least one frame have run.
		nextFrame();
	}

	@Override
	protected void after() {
		Gdx.app.exit();
		// Waiting for dispose keeps one test's wallpaper from overlapping the next test's.
		await(disposed);
	}

	Main main() {
		return (Main) listener.getScreen();
	}

	/** The name of the file the texture was loaded from. */
	static String file(Texture texture) {
		return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
	}

	/** Runs the action on the wallpaper's thread, between two frames. */
	void onFrame(Runnable action) {
		CountDownLatch done = new CountDownLatch(1);
		app.postRunnable(() -> {
			action.run();
			done.countDown();
		});
		await(done);
	}

	/** Runs the action on this thread while the wallpaper's thread waits between two frames. */
	void betweenFrames(Runnable action) {
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		app.postRunnable(() -> {
			held.countDown();
			// The wallpaper thread blocks here until the action on the test thread is done.
			await(release);
		});
		await(held);
		try {
			action.run();
		} finally {
			// This is released even when the action throws; otherwise the wallpaper thread would
			// stay blocked and after() would only end at the timeout.
			release.countDown();
		}
		nextFrame();
	}

	/** Returns once a whole frame has been drawn since the call. */
	void nextFrame() {
		// The first runnable may run just before a render that is already under way. Between the
		// first and the second, at least one whole render has run.
		onFrame(() -> { });
		onFrame(() -> { });
	}

	private static void await(CountDownLatch latch) {
		try {
			assertTrue("the wallpaper stopped", latch.await(20, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
