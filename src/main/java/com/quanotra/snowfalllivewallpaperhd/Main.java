/*
 * Draws a layered snowy live-wallpaper scene with libGDX: a sky image, optional firework
 * particles, an additive sun glow or a northern light depending on the sky, a foreground image,
 * and tinted snow particles. show loads Config and builds the batch and every asset. resize
 * recomputes the screen sizes and rebuilds snow, sun and camera. Each render copies the host's
 * horizontal offset into the scroll state, then draw runs. Config reload flags, set outside this
 * class, make draw rebuild one asset group at the start of a frame and then clear the flag. Touch
 * handlers store raw screen coordinates in the scroll state and, on release, shift its position by
 * the drag distance, clamped to 0..1.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Calendar;
import java.util.Random;

public class Main extends Base implements InputProcessor{
	/**
	 * Portrait-oriented sizes: in landscape resize swaps the Gdx width and height, so w always
	 * receives the side that is the width when the device is upright.
	 */
	public static int w,h;

    Texture sunTexture;
    /**
     * Two 154x154 cells of sunlight.png stacked vertically, the second starting at y 154.
     */
    static TextureRegion sunl1, sunl2;

	ParticleEffect firework;
    /**
     * Set by background_load or auto_update; draw reads it only to choose the snow tint, while the
     * sun and northern-light checks read Config.backgroundlist directly.
     */
    int backgroundIndex;
    /**
     * Scratch vector reused by touchDown for unprojection, so no allocation happens per touch.
     */
    Vector3 point = new Vector3();
	public Main(Game game, Resolver r){
		super(game, r);
        // Registered at construction, so touch callbacks go to this screen from then on.
        Gdx.input.setInputProcessor(this);
	}

	Texture texture,fore;
	Sprite fg;
    TextureAtlas bkg;
    Texture bg;
    static TextureRegion light;
    static TextureRegion glowRegion;
    World world;

    ParticleEffect snow;
    Random randomGen = new Random();
    Vector2 tmpVector = new Vector2(0, 0);

    @Override
	public void show() {
        // Must come first: every loader below parses one of the Config list values.
        Config.load();

        batch = new SpriteBatch();

        sunTexture = new Texture(Gdx.files.internal("data/sunlight.png"));
        sunl1 = new TextureRegion(sunTexture,0,0,154,154);
        sunl2 = new TextureRegion(sunTexture,0,154,154,154);
        // Sheet from which northlight_load cuts its 128x128 cells, so it has to be loaded before
        // that call.
        texture = new Texture(Gdx.files.internal("data/plasma.png"));
        foreground_load();
        background_load();
        snow_load();
        northlight_load();
        sunLight.init();
        firework_asset();
        resetCamera();
	}

    /**
     * Picks a 128x128 cell of plasma.png: indices 0 to 3 walk the top row, 4 is the first cell of
     * the second row, and any other number the second cell, so lightlist "2" gives x 256, y 0; a
     * non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    public void northlight_load() {
        // Reset first so that with lightTest off the region stays null.
        light = null;

        if (Config.lightTest) {
            int a = Integer.valueOf(Config.lightlist);

            if (a==0) {
                light = new TextureRegion(texture, 0, 0, 128, 128);
            } else if (a==1) {
                light = new TextureRegion(texture, 128, 0, 128, 128);
            } else if (a==2) {
                light = new TextureRegion(texture, 256, 0, 128, 128);
            } else if (a==3) {
                light = new TextureRegion(texture, 384, 0, 128, 128);
            } else if (a==4) {
                light = new TextureRegion(texture, 0, 128, 128, 128);
            } else {
                light = new TextureRegion(texture, 128, 128, 128, 128);
            }

            // init and reset run only after the region is chosen.
            northLight.init();
            northLight.reset();
        }
    }

    private SpriteBatch batch;

	/**
	 * Disposes the previous effect first, which lets resize and the snow_load flag rebuild it
	 * repeatedly; with snowTest off, snow stays null.
	 */
	public void snow_load() {
        if(snow != null){
            snow.dispose();
            snow = null;
        }
		
        if(Config.snowTest) {
        	snow = new ParticleEffect();
        	int b = Integer.valueOf(Config.snowtypelist);
        	
	        if (b == 0) {
	            snow.load(Gdx.files.internal("particles/snow.p"), Gdx.files.internal("particles"));
	        } else if(b == 1){
	            snow.load(Gdx.files.internal("particles/snow1.p"), Gdx.files.internal("particles"));
	        } else{
	        	snow.load(Gdx.files.internal("particles/snow2.p"), Gdx.files.internal("particles"));
	        }
	
	        // All four spawn-width bounds equal the drawn scene width of 1.2958 times the screen
	        // height, so a 1920-pixel-high screen spawns across about 2488 pixels.
	        snow.getEmitters().get(0).getSpawnWidth().setHighMin(Gdx.graphics.getHeight()*1.2958f);
	        snow.getEmitters().get(0).getSpawnWidth().setLowMin(Gdx.graphics.getHeight()*1.2958f);
	        snow.getEmitters().get(0).getSpawnWidth().setHighMax(Gdx.graphics.getHeight()*1.2958f);
	        snow.getEmitters().get(0).getSpawnWidth().setLowMax(Gdx.graphics.getHeight()*1.2958f);
	        // Starts slightly left of the screen edge at the top, so flakes fall down through the
	        // whole view.
	        snow.setPosition(-sW/50, Gdx.graphics.getHeight());
	
	        snow.getEmitters().get(0).getWind().setActive(true);
	        // Wind and speed grow linearly with the chosen list index plus one; with sW 1080 and
	        // windlist "1", wind runs from 108 to 432, and snowspeedlist "0" gives a high velocity
	        // of 108 to 432.
	        snow.getEmitters().get(0).getWind().setLow((Integer.valueOf(Config.windlist)+1)*(sW/20));
	        snow.getEmitters().get(0).getWind().setHigh((Integer.valueOf(Config.windlist)+1)*(sW/5));
	        snow.getEmitters().get(0).getVelocity().setHighMin((Integer.valueOf(Config.snowspeedlist)+1) * (sW/10));
	        snow.getEmitters().get(0).getVelocity().setHighMax((Integer.valueOf(Config.snowspeedlist)+1) * (sW/2.5f));
	
	        // Flake size follows screen width: sW 1080 gives an X scale low of 7.2.
	        snow.getEmitters().get(0).getXScale().setLow(sW / 150f);
            snow.getEmitters().get(0).getYScale().setHigh(sW/50);
	
	        snow.start();
        }
    }

    SunLight sunLight = new SunLight();
    NorthLight northLight = new NorthLight();
    ScrollState scroll = new ScrollState();

	/**
	 * Indices 0 to 4 map to foreground_1 to foreground_5; any other number loads foreground_6. The
	 * previous texture is disposed first.
	 */
	public void foreground_load() {
        if(fore != null)
		    fore.dispose();

        int a = Integer.valueOf(Config.foregroundlist);

        if(a==0){  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_1.png" ));
        }else if(a==1){  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_2.png" ));
        }else if(a==2){  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_3.png" ));
        }else if(a==3){  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_4.png" ));
        }else if(a==4){  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_5.png" ));
		}else{  
            fore = new Texture(Gdx.files.internal("data/foreground/foreground_6.png" ));
        }

        // Linear filtering smooths the image, which draw stretches to the screen height.
        fore.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Same scheme as the foreground: 0 to 4 pick a named sky, any other value back2.jpg; the index
     * is kept for the snow tint.
     */
    public void background_load() {
        if(bg!=null){
            bg.dispose();
            bg=null;
        }

        backgroundIndex = Integer.valueOf(Config.backgroundlist);

        if (backgroundIndex==0) {
            bg = new Texture(Gdx.files.internal("data/background/sky.JPG" ));
        } else if (backgroundIndex==1) {
            bg = new Texture(Gdx.files.internal("data/background/sky1.jpg" ));
        } else if (backgroundIndex==2) {
            bg = new Texture(Gdx.files.internal("data/background/eve.jpg" ));
        } else if (backgroundIndex==3) {
            bg = new Texture(Gdx.files.internal("data/background/eve1.jpg" ));
        } else if (backgroundIndex==4) {
            bg = new Texture(Gdx.files.internal("data/background/night_sky_1.jpg" ));
        } else {
            bg = new Texture(Gdx.files.internal("data/background/back2.jpg" ));
        }
    }

	@Override
	public void dispose() {
        batch.dispose();
        if (bkg != null)
            bkg.dispose();
        fore.dispose();
        if (firework != null)
            firework.dispose();
        bg.dispose();
        sunTexture.dispose();
        texture.dispose();
        if (snow != null)
            snow.dispose();
        scroll.touch.running = false;
	}
	 	
	@Override
	public void resize(int width, int height) {
        // Orientation is judged from the arguments, while w and h are read from Gdx.graphics.
        if (width>height) {
            w=Gdx.graphics.getHeight();
            h=Gdx.graphics.getWidth();
            scroll.touch.landscape = true;
        } else {
            w=Gdx.graphics.getWidth();
            h=Gdx.graphics.getHeight();
            scroll.touch.landscape = false;
        }

        // Stored before the calls below, which all read sW and sH.
        sW = width;
        sH = height;
        snow_load();
        sunLight.init();
        resetCamera();
        System.out.println("Main resize::::::::::::::::::::::::::"+width);
    }

	@Override
	public void render(float delta) {
        // The host offset overrides any touch-driven position every frame unless manualScroll is
        // set.
        if (!scroll.touch.manualScroll)
            scroll.touch.position = resolver.getxPixelOffset();

        draw(delta);
    }

    private void draw(float delta) {
        super.render(delta);

        if(isAndroid) {
            if(resolver != null) {
                // Pans by the stored offset: with sW 1080 and offset 100 the camera centre moves
                // from 540 to 375.
                camera.position.x = (sW) / 2 - ScrollState.offset * 1.65f;
            }
        }
        System.out.println("camera x:::::::::::::" + camera.position.x);

        System.out.println("p:::::::::::::" + ScrollState.offset);
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
		camera.update();
		batch.setProjectionMatrix(camera.combined);
        
        // Each reload flag is handled before batch.begin, so a rebuilt asset is in place before
        // any drawing this frame, and clearing it makes the rebuild run once.
        if (Config.firework_load) {

            firework_asset();

            Config.firework_load = false;
        }

        if (Config.foreground_load) {
            foreground_load();
            Config.foreground_load = false;
        }

        if (Config.background_load) {

            background_load();

            Config.background_load = false;
        }

        if (Config.snow_load) {

            snow_load();

            Config.snow_load = false;
        }

        if (Config.light_load) {

            northlight_load();

            Config.light_load = false;
        }

        GL20 gl = Gdx.graphics.getGL20();
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        // The sky is opaque, so blending is off for it. It fills the top 65 percent; on a
        // 1920-pixel-high portrait screen it starts at y 672, is 1248 high and 2488 wide, which is
        // wider than the screen so panning can reveal more.
        batch.disableBlending();

        if (sW<sH) {
            batch.draw(bg,0,Gdx.graphics.getHeight()*0.35f,Gdx.graphics.getHeight()*1.2958f,Gdx.graphics.getHeight()*0.65f);
        } else {
            batch.draw(bg,0,Gdx.graphics.getHeight()*0.35f,Gdx.graphics.getWidth(),Gdx.graphics.getHeight()*0.65f);
        }

        batch.enableBlending();

        // When a burst finishes it is moved to a random x up to half a screen width either side of
        // the camera centre and a random y in the upper half of the viewport, then restarted.
        if (Config.fireworkTest) {

            firework.draw(batch, delta);

            if (firework.isComplete()) {
                firework.setPosition(camera.position.x + (randomGen.nextInt(2) == 1 ? -randomGen.nextInt((int) sW / 2) : randomGen.nextInt((int) sW / 2)),
                        (float) (Math.random() * camera.viewportHeight / 2) + camera.viewportHeight / 2);
                firework.reset();
            }
        }

        // Skies 0 to 3 get the sun glow with additive blending, which brightens whatever lies
        // beneath; the normal alpha blend is restored right after, so later layers blend as usual.
        if (Integer.valueOf(Config.backgroundlist)==1 || Integer.valueOf(Config.backgroundlist)==0
        		|| Integer.valueOf(Config.backgroundlist)==2 || Integer.valueOf(Config.backgroundlist)==3) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            sunLight.update(delta);
            sunLight.draw(batch);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        batch.end();
        batch.begin();
        batch.enableBlending();

        // The northern light appears only on skies 4 and 5, and only when it is enabled.
        if (Integer.valueOf(Config.backgroundlist)==4 || Integer.valueOf(Config.backgroundlist)==5) {
            if (Config.lightTest) {
                northLight.update(delta);
                northLight.draw(batch);
            }
        }

        // The foreground spans the full screen height from the bottom, matching the sky's width
        // rule.
        if (sW<sH) {
            batch.draw(fore,0,0,Gdx.graphics.getHeight()*1.2958f,Gdx.graphics.getHeight());
        } else {
            batch.draw(fore,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        }
        scroll.update(scroll.touch.position);

        // The tint follows the sky: white for 0 and 1, bluish for 4 and 5, and reddish for the
        // rest.
        if (backgroundIndex==0 || backgroundIndex==1) {
            batch.setColor(1f, 1f, 1f, 1);
        } else if (backgroundIndex==4 || backgroundIndex==5) {
            batch.setColor(0.50f, 0.50f, 0.85f, 1);
        } else {
            batch.setColor(0.80f, 0.5f, 0.5f, 1);
        }

        if (Config.snowTest)
            snow.draw(batch, delta);
        // White again, so the next frame's sky and foreground are drawn untinted.
        batch.setColor(1f, 1f, 1f, 1);

        batch.end();
    }

	/**
	 * Chooses the sky by local hour: from 16 to 19 the evening sky with index 3, from 6 to 15 the
	 * day sky with index 0, otherwise the night sky with index 5; at 17:30 it picks eve.jpg.
	 */
	private void auto_update() {		  
		    Calendar c = Calendar.getInstance();
		
		    if(c.getTime().getHours()<20&&c.getTime().getHours()>=6){ // 6am - 8pm
	            if(c.getTime().getHours()>=16&&c.getTime().getHours()<20){ // 4pm - 8pm
                    bg = new Texture(Gdx.files.internal("data/background/eve.jpg" ));
                    backgroundIndex = 3;
                } else { // 6am - 4pm
                    bg = new Texture(Gdx.files.internal("data/background/sky.JPG" ));
                    backgroundIndex = 0;
                }
		    } else {
		    	 bg = new Texture(Gdx.files.internal("data/background/night_sky_1.jpg" ));
                 backgroundIndex = 5;
		    }

    }

    /**
     * Indices 0 to 2 pick blue, green and red bursts and any other number yellow. Particle speed
     * ranges from sW/50 to sW/4, and the first burst starts at the screen centre.
     */
    public void firework_asset() {
        if (firework != null){
            firework.dispose();
        }

        if (Config.fireworkTest) {
            firework = new ParticleEffect();
            int b = Integer.valueOf(Config.fireworklist);

            if (b==0) {
                firework.load(Gdx.files.internal("particles/firework_blue.p"), Gdx.files.internal("particles"));
            } else if(b==1){
                firework.load(Gdx.files.internal("particles/firework_green.p"), Gdx.files.internal("particles"));
            } else if(b==2) {
                firework.load(Gdx.files.internal("particles/firework_red.p"), Gdx.files.internal("particles"));
            } else {
                firework.load(Gdx.files.internal("particles/firework_yellow.p"), Gdx.files.internal("particles"));
            }

            firework.getEmitters().get(0).getVelocity().setHighMin(sW / 50);
            firework.getEmitters().get(0).getVelocity().setHighMax(sW / 4);
            firework.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
                    
            firework.start();
    	}
    }
    
    /**
     * Builds a y-up camera the size of the screen, centred on it; it is rebuilt whenever sW or sH
     * change.
     */
    private void resetCamera(){
        camera = new OrthographicCamera(sW, sH);
        camera.setToOrtho(false, sW, sH);
        camera.position.set(sW / 2f, sH / 2f, 0);
    }

    private Random seedRandom = new Random();
    private OrthographicCamera camera;
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		point.x = x; point.y = y; point.z = 0;
		camera.unproject(point);
        // Raw coordinates are stored, then converted by the touch state using the current camera.
        scroll.touch.positionX = x; scroll.touch.positionY = y;
        scroll.touch.unprojectPosition(camera);

        scroll.touch.action = "down";
        // the raw screen x is kept, as touchUp compares it with a raw screen x too
        scroll.touch.downX = x;
        return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
        scroll.touch.positionX = x; scroll.touch.positionY = y;
        scroll.touch.unprojectPosition(camera);

        scroll.touch.action = "up";
        scroll.touch.upX = x;

        // Delta is the drag distance as a fraction of screen width, divided by three; a leftward
        // drag gives a positive value, moving the position forward.
        scroll.touch.delta = (scroll.touch.downX-scroll.touch.upX)/sW/3;

        // Resetting the start point makes a repeated release without a new press add zero.
        scroll.touch.downX = scroll.touch.upX;
        scroll.touch.position += scroll.touch.delta;
        // Clamped so the position stays within 0..1 whatever the drag length.
        scroll.touch.position = Math.max(Math.min(scroll.touch.position, 1), 0);
        return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
        // Dragging only records where the finger is; the scroll position changes on release.
        scroll.touch.positionX = x; scroll.touch.positionY = y;
        scroll.touch.unprojectPosition(camera);
        scroll.touch.action = "move";
        return false;	
    }
	

	/**
	 * The callbacks this screen does not handle return false, so the events are left unconsumed.
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
