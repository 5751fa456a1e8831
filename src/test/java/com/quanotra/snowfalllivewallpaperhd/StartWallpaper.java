/*
 * A walkthrough that prints, rather than asserts, what the wallpaper and the launcher show. It
 * starts the listener on a PhoneApplication as the host would, then feeds it five home-screen
 * offsets, a preview swipe and a rotation, printing the camera's x after each. Finally it exits
 * the wallpaper and lists the views beside the launcher's ad view. Timing rests on fixed sleeps
 * rather than latches: 1 s for the first load and 300 ms per step.
 */
package com.quanotra.snowfalllivewallpaperhd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import phone.PhoneApplication;

/**
 * The README's start, not a test (it asserts nothing, and "mvn test" leaves it out): it does the
 * host's part for the wallpaper on the phone's stand-in, then opens the launcher screen, and
 * prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	private LWP_Android.WallpaperListener listener;

	private void onFrame(Runnable action) throws InterruptedException {
		Gdx.app.postRunnable(action);
		// Unlike RunningWallpaper.onFrame, nothing confirms that the action ran; the 300 ms is
		// taken to cover it and a frame.
		Thread.sleep(300);
	}

	private static String file(Texture texture) {
		// Gives the full asset path, where RunningWallpaper.file gives only the name.
		return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
	}

	private float cameraX() throws Exception {
		// camera is private in Main, so it is read by reflection.
		Field camera = Main.class.getDeclaredField("camera");
		camera.setAccessible(true);
		return ((OrthographicCamera) camera.get(listener.getScreen())).position.x;
	}

	@Test
	public void start() throws Exception {
		// as LWP_Android.onCreateApplication creates it
		listener = new LWP_Android.WallpaperListener();
		PhoneApplication phone = new PhoneApplication(listener, 1080, 1920);
		Thread.sleep(1000);
		Main main = (Main) listener.getScreen();
		System.out.println("== wallpaper loaded: " + file(main.bg) + ", " + file(main.fore) + ", "
				+ file(main.sunTexture) + ", " + file(main.texture) + ", snow "
				+ main.snow.getEmitters().get(0).getName() + ", " + main.firework.getEmitters().get(0).getName());

		for (int screen = 0; screen < 5; screen++) {
			// Offsets 0, 0.25, 0.5, 0.75 and 1 for five home screens, with a step of 0.25 passed
			// alongside.
			float offset = screen / 4f;
			onFrame(() -> listener.offsetChange(offset, 0, 0.25f, 0, 0, 0));
			System.out.println("== home screen " + screen + " (offset " + offset + "): camera x " + cameraX());
		}
		onFrame(() -> {
			listener.previewStateChange(true);
			// A 600 px swipe to the right in the preview. By WallpaperTest's numbers this lowers
			// the position by 600/1080/3 ≈ 0.185, floored at 0.
			main.touchDown(300, 960, 0, 0);
			main.touchUp(900, 960, 0, 0);
		});
		System.out.println("== preview, swipe from x 300 to 900: position " + TouchPosition.getInstance().position
				+ ", camera x " + cameraX());
		// After the turn, ScrollState gives offset 0; WallpaperTest expects the camera at 960
		// here.
		phone.rotate(1920, 1080);
		Thread.sleep(300);
		System.out.println("== landscape: camera x " + cameraX());
		Gdx.app.exit();
		Thread.sleep(300);

		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// The buttons are found as the ad view's siblings in the launcher's layout.
		ViewGroup buttons = (ViewGroup) launcher.findViewById(R.id.adView).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			System.out.println("== launcher shows " + (child instanceof Button
					? "button \"" + ((Button) child).getText() + "\"" : child.getClass().getSimpleName()));
		}
	}
}
