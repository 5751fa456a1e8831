/*
 * Tests of the running wallpaper on a 1080x1920 PhoneApplication, through the RunningWallpaper
 * rule. They cover what the first frames load, that each Config load flag reloads its part on the
 * next frame and is then cleared, how launcher offsets and preview swipes move the camera and the
 * scroll position, and what rotation does. Main's private camera and batch are read by reflection,
 * and the batch's colour is read on the wallpaper thread.
 */
package com.quanotra.snowfalllivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quanotra.snowfalllivewallpaperhd.RunningWallpaper.file;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Rule
	public final RunningWallpaper wallpaper = new RunningWallpaper();

	private float cameraX() throws Exception {
		java.lang.reflect.Field camera = Main.class.getDeclaredField("camera");
		camera.setAccessible(true);
		return ((OrthographicCamera) camera.get(wallpaper.main())).position.x;
	}

	/** The batch's colour between two frames, which the next frame's sky and foreground take. */
	private Color colourBetweenFrames() throws Exception {
		java.lang.reflect.Field field = Main.class.getDeclaredField("batch");
		field.setAccessible(true);
		SpriteBatch batch = (SpriteBatch) field.get(wallpaper.main());
		Color[] colour = new Color[1];
		// Copied on the wallpaper thread between frames, so no frame changes the colour while it
		// is read.
		wallpaper.onFrame(() -> colour[0] = batch.getColor().cpy());
		return colour[0];
	}

	@Test
	public void firstFramesDrawTheDefaultsWithEveryAsset() throws Exception {
		Main main = wallpaper.main();
		assertEquals("back2.jpg", file(main.bg));
		assertEquals("foreground_3.png", file(main.fore));
		assertEquals(154 * 2, main.sunTexture.getHeight());
		assertEquals(512, main.texture.getWidth());
		assertEquals(0, Main.light.getRegionX());
		assertEquals("snow", main.snow.getEmitters().get(0).getName());
		// The snow spawns across the whole picture, 1920 × 1.2958 ≈ 2487.9 wide.
		assertEquals(1920 * 1.2958f, main.snow.getEmitters().get(0).getSpawnWidth().getHighMax(), 0.01f);
		assertEquals("firework_blue", main.firework.getEmitters().get(0).getName());
		assertEquals("the snow's night tint stays off the sky", Color.WHITE, colourBetweenFrames());
	}

	@Test
	public void eachLoadFlagReloadsItsPartOnTheNextFrame() {
		// All flags are set in one runnable on the wallpaper thread, so no frame sees only some of
		// them.
		wallpaper.onFrame(() -> {
			Config.backgroundlist = "1";
			Config.background_load = true;
			Config.foregroundlist = "0";
			Config.foreground_load = true;
			Config.fireworklist = "2";
			Config.firework_load = true;
			Config.lightlist = "3";
			Config.light_load = true;
			Config.snowTest = false;
			Config.snow_load = true;
		});
		// One full frame is enough for every part to reload and every flag to drop.
		wallpaper.nextFrame();
		Main main = wallpaper.main();
		assertEquals("sky1.jpg", file(main.bg));
		assertEquals("foreground_1.png", file(main.fore));
		assertEquals("firework_red", main.firework.getEmitters().get(0).getName());
		assertEquals(384, Main.light.getRegionX());
		assertNull(main.snow);
		assertFalse(Config.background_load || Config.foreground_load || Config.firework_load
				|| Config.light_load || Config.snow_load);
	}

	@Test
	public void launcherOffsetsScrollThePictureInPortraitOnly() throws Exception {
		float[] cameraXs = new float[3];
		float[] offsets = {0, 0.5f, 1};
		for (int i = 0; i < 3; i++) {
			float offset = offsets[i];
			// The offset is set on the wallpaper thread, and the two nextFrame calls that follow
			// let the camera follow it before it is read.
			wallpaper.onFrame(() -> wallpaper.listener.offsetChange(offset, 0, 0.25f, 0, 0, 0));
			wallpaper.nextFrame();
			wallpaper.nextFrame();
			cameraXs[i] = cameraX();
		}
		// The picture is 1920 × 1.2958 ≈ 2487.9 wide. Offset 0 puts the camera 540 from its left
		// edge, 0.5 at its middle ≈ 1244.0, and 1 at 540 from its right edge ≈ 1947.9.
		float picture = 1920 * 1.2958f;
		assertEquals(540, cameraXs[0], 0.5f);
		assertEquals(picture / 2, cameraXs[1], 0.5f);
		assertEquals(picture - 540, cameraXs[2], 0.5f);

		wallpaper.app.rotate(1920, 1080);
		wallpaper.nextFrame();
		wallpaper.nextFrame();
		// With offset 0 in landscape, the camera stays at 960.
		assertEquals(960, cameraX(), 0.5f);
	}

	@Test
	public void swipesInThePreviewMoveThePositionWithinItsEnds() {
		TouchPosition touch = TouchPosition.getInstance();
		wallpaper.onFrame(() -> {
			wallpaper.listener.previewStateChange(true);
			// A 540 px swipe to the left raises the position by 540/1080/3 = 1/6, from 0.5 to
			// about 0.6667.
			touch.position = 0.5f;
			wallpaper.main().touchDown(900, 500, 0, 0);
			wallpaper.main().touchUp(360, 500, 0, 0);
		});
		wallpaper.nextFrame();
		assertEquals(0.5f + 540 / 1080f / 3, touch.position, 0.0001f);

		wallpaper.onFrame(() -> {
			// Each 1000 px swipe to the left would add about 0.31, so two swipes from 0.6667 stop
			// at 1. The assert follows onFrame directly, so the touch handlers set the position
			// without waiting for a render.
			wallpaper.main().touchDown(1000, 500, 0, 0);
			wallpaper.main().touchUp(0, 500, 0, 0);
			wallpaper.main().touchDown(1000, 500, 0, 0);
			wallpaper.main().touchUp(0, 500, 0, 0);
		});
		assertEquals(1, touch.position, 0);
		wallpaper.onFrame(() -> {
			// Four 1079 px swipes to the right take off about 0.333 each, more than the 1 there is
			// to lose, so the position stops at 0.
			for (int i = 0; i < 4; i++) {
				wallpaper.main().touchDown(0, 500, 0, 0);
				wallpaper.main().touchUp(1079, 500, 0, 0);
			}
		});
		assertEquals(0, touch.position, 0);

		// Leaving the preview turns manual scrolling off again.
		wallpaper.onFrame(() -> wallpaper.listener.previewStateChange(false));
		assertFalse(touch.manualScroll);
	}

	@Test
	public void resizeGivesWTheShorterSideInBothOrientations() {
		wallpaper.app.rotate(1920, 1080);
		// rotate only posts the resize, so this waits for it to run before the reads.
		wallpaper.nextFrame();
		assertEquals(1080, Main.w);
		assertEquals(1920, Main.h);
		assertTrue(TouchPosition.getInstance().landscape);
		wallpaper.app.rotate(1080, 1920);
		wallpaper.nextFrame();
		assertEquals(1080, Main.w);
		assertFalse(TouchPosition.getInstance().landscape);
	}
}
