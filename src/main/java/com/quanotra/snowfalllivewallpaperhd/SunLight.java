/*
 * Draws a sun glow made of two overlapping sprites that turn in opposite directions. init must run
 * first: it builds both sprites from Main's texture regions with their lower-left corner at half
 * the screen width and a third of its height, scales them by Main.w/200 and sets their origin to
 * the center for rotation. Each update moves brightness and glow through oscillate and advances
 * the two rotation angles. draw renders both sprites at half alpha.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class SunLight 
{
	private Sungetset sungetset = new Sungetset();
	private Sprite sunSprite2;
	private Sprite sunSprite1;
	/**
	 * Static, so every SunLight instance shares the one brightness value.
	 */
	static float brightness = 0.5f;
	float spinAngle = 0f;
	float counterSpinAngle = 90f;
	static float secondaryBrightness = 0;
	private Random random = new Random();
	private int direction = 1;
	private float glow = 1;
	private long lastChangeTime = System.currentTimeMillis();
	private int randomStep = 2;

	// Moves the input by a random step in the current direction, scaled by the delta time,
	// and bounces it between 0.3 and 0.9 by flipping the direction at the limits
	private float oscillate(float input, float delta) {
		
		// pick a new random step once 5 secs have passed since the last change
		if ((System.currentTimeMillis() - lastChangeTime) >= 5000) {
			lastChangeTime = System.currentTimeMillis();
			randomStep = random.nextInt(10);
		}
				
				
		// Example: input 0.5, delta 0.016, direction 1, step 5 gives 0.5 + 0.016*1*5*0.05 = 0.504.
		// A step of 0 holds the value still until the next pick.
		float output = input + (delta * direction * randomStep * 0.05f);
		if (output > 0.9f) {
			direction = -1; 
			output = 0.9f;
		} else {
			if (output < 0.3) {
				direction = 1;
				output = 0.3f;
			}
		}

		return output;
	}

	private Sprite createSprite(TextureRegion region, int sunPosX, int sunPosY, float scaleFactor){
		Sprite sprite = new Sprite(region);
		sprite.setPosition(sunPosX,sunPosY);
		sprite.setSize((sprite.getWidth()*scaleFactor),(scaleFactor*sprite.getHeight()));
		return sprite;
	}

	public void init() {
		sungetset=Sungetset.getInstance();
		sunSprite2 = createSprite(Main.sunl2, (int) Base.sW/2, (int) Base.sH/3,(Main.w/200));
		sunSprite2.setOrigin(sunSprite2.getWidth()*.5f, sunSprite2.getHeight()*.5f);
		
		sunSprite1 = createSprite(Main.sunl1, (int) Base.sW/2, (int) Base.sH/3,(Main.w/200));
		sunSprite1.setOrigin(sunSprite1.getWidth()*.5f, sunSprite1.getHeight()*.5f);
}
	public void update(float delta)
	{
		brightness = oscillate(brightness, delta);
		glow = oscillate(glow, delta);
		// The angles grow without bound: 7 degrees per unit of delta forward for one sprite and 1
		// backward for the other.
		spinAngle += 7*delta;
		counterSpinAngle -= 1*delta;
		sunSprite2.setRotation(spinAngle);
		sunSprite1.setRotation(counterSpinAngle);
	}

	public void draw(SpriteBatch batch) {
		
		sunSprite2.draw(batch, 0.5f);
		sunSprite1.draw(batch, 0.5f);
	}

	public void release() 
	{
	}
	public void reset() 
	{
	}

}
