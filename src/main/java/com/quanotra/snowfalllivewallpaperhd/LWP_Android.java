/*
 * Runs the wallpaper as an Android live wallpaper service. The host calls onCreateApplication,
 * which initializes libGDX with a WallpaperListener. That listener is a Game that sets a single
 * Main screen and passes itself as both of Main's constructor arguments. The same object stores
 * the launcher's x offset for getxPixelOffset, and it switches TouchPosition to manual scrolling
 * while the wallpaper is in preview.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

/**
 * The live wallpaper service. It hands libGDX the wallpaper's listener, which shows Main.
 */
public class LWP_Android extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new WallpaperListener(), config);
	}

	/**
	 * Shows Main and resolves its scroll position from the launcher's offset: 0 on the first home
	 * screen, 1 on the last.
	 */
	public static class WallpaperListener extends Game implements AndroidWallpaperListener, Resolver {

		private float xOffset;

		@Override
		public void create() {
			setScreen(new Main(this, this));
		}

		/** Game only hides its screen: the wallpaper releases Main's textures and effects too. */
		@Override
		public void dispose() {
			// Game.dispose hides Main first, so Main is never disposed while it is still shown.
			super.dispose();
			screen.dispose();
		}

		@Override
		public float getxPixelOffset() {
			// This is a 0..1 fraction, not pixels, and it stays 0 until the first offsetChange.
			return xOffset;
		}

		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// The step values and the pixel offsets are ignored.
			this.xOffset = xOffset;
		}

		/** The preview gets no offsets, so there the wallpaper scrolls with swipes instead. */
		@Override
		public void previewStateChange(boolean isPreview) {
			TouchPosition.getInstance().manualScroll = isPreview;
		}

		@Override
		public void iconDropped(int x, int y) {
		}
	}
}
