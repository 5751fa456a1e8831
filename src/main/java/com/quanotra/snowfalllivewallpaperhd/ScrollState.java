/*
 * Recomputes one static offset, shared by every instance and read by Main's camera, from a 0..1
 * position on each update.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.Gdx;

/**
 * Turns the scroll position (0..1) into the offset that Main moves its camera by.
 */
public class ScrollState {

	public static float offset;

	TouchPosition touch = TouchPosition.getInstance();

	/**
	 * In portrait the picture is height*1.2958 wide: position 0 shows its left edge and 1 its right
	 * edge, as Main puts the camera at sW/2 - offset*1.65. In landscape the picture is as wide as
	 * the screen, so it does not scroll.
	 */
	public void update(float position) {
		if (touch.landscape) {
			offset = 0;
		} else {
			// Example with Base.sW at 1080 and a height of 1920: position 1 gives (1080 − 2487.9)
			// / 1.65 ≈ −853.3. Main then moves the camera from 540 by 853.3 × 1.65 = 1407.9, to
			// 1947.9.
			offset = position * (Base.sW - Gdx.graphics.getHeight() * 1.2958f) / 1.65f;
		}
	}
}
