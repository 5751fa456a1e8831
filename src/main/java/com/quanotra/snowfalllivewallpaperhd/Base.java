/*
 * Base libGDX screen: the constructor captures the game, resolver, GL20 handle, screen size and
 * whether the app runs on Android. render clears to opaque white and sets a full-size viewport
 * from sW and sH, which resize keeps current. limitFPS caps the frame rate near 30 when called
 * once per frame.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class Base implements Screen {

	public Resolver resolver;
	public Game game;
	public GL20 gl;
	/**
	 * Static, so every Base instance shares the size last set by any constructor or resize.
	 */
	public static float sW, sH;
	public boolean isAndroid; 
	
	private final float targetFPS = 30; 
	/**
	 * 1000 / 30 gives 33.33, truncated to 33 ms per frame.
	 */
	private final long targetDelay = (long) (1000/ targetFPS); 
	private long diff, start; 
	
	
	public Base(Game game,Resolver resolver) {
		this.game = game;
		this.resolver = resolver;
		gl = Gdx.gl20;
		sW = Gdx.graphics.getWidth();
		sH = Gdx.graphics.getHeight();
		isAndroid = Gdx.app.getType() == Application.ApplicationType.Android;
	}
	
	@Override
	public void render(float delta) {
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		gl.glViewport(0, 0, (int) sW, (int) sH);		
	}
	@Override
	public void resize(int width, int height) {
		sW = width;
		sH = height;
		System.out.println("Base resize::::::::::::::::::::::::::" + width);
	}
	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	public void limitFPS(){ 
		// start is 0 on the first call, so no sleep happens then. Example: if 20 ms passed since
		// the last call, it sleeps 13 ms; start is taken after the sleep.
		diff = System.currentTimeMillis() - start; 
		
		if(diff < targetDelay){ 
			try {
				Thread.sleep(targetDelay - diff); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} 
		
		start = System.currentTimeMillis();
		
	}

}
