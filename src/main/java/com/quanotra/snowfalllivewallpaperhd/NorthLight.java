/*
 * Fades a sprite of Main.light between alpha 0.2 and 0.8 at 0.1 per second, and draws it stretched
 * over the sky band. init copies Main.light into a new Sprite, so it must run after Main.light is
 * loaded and before the first draw. reset restarts the fade from the faint end, rising.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Northern lights: Main.light stretched over the sky, fading in and out.
 */
public class NorthLight 
{
	private Sprite lightSprite;
	private float alpha;
	private int direction = 1;
	private static final float MIN_ALPHA = 0.2f;
	private static final float MAX_ALPHA = 0.8f;
	// alpha change per second
	private static final float FADE_SPEED = 0.1f;

	public void init() {
		lightSprite = new Sprite(Main.light);
	}

	public void reset() {
		alpha = MIN_ALPHA;
		direction = 1;
	}

	// Fades towards MAX_ALPHA, then back to MIN_ALPHA, and so on.
	public void update(float delta) {
		// Example: rising from 0.75, a 0.6 s frame gives 0.81, which is clamped to 0.8 and turned
		// downward. A full swing from 0.2 to 0.8 takes 6 s.
		alpha += direction * FADE_SPEED * delta;
		if (alpha > MAX_ALPHA) {
			alpha = MAX_ALPHA;
			direction = -1;
		} else if (alpha < MIN_ALPHA) {
			alpha = MIN_ALPHA;
			direction = 1;
		}
	}

	public void draw(SpriteBatch batch) {
		// Over the sky, which starts at 35% of the height and is height*1.2958 wide in portrait.
		float width = Base.sW < Base.sH ? Base.sH * 1.2958f : Base.sW;
		lightSprite.setBounds(0, Base.sH * 0.35f, width, Base.sH * 0.65f);
		lightSprite.draw(batch, alpha);
	}
}
