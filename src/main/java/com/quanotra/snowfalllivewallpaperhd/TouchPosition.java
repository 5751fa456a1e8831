/*
 * A lazily created shared instance that holds touch and scroll state. Its enabled flag starts
 * true, and instance is public, so it can be read or replaced directly.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class TouchPosition {
	
	public static TouchPosition instance = null ;
	
	public static TouchPosition getInstance()
	  {
	    if (TouchPosition.instance == null)
	    {
	    	TouchPosition.instance = new TouchPosition();
	    }
	    return TouchPosition.instance;
	  }
	
   int positionX,positionY;
   
   String label = new String();
   float minDistance;
   float maxDistance;
   float speed;
   float scale = .5f;
   public boolean enabled = true;
   boolean paused = false;
   boolean active;

   // Scroll state that Main keeps here: the position (0..1) and the last swipe.
   boolean running, landscape, manualScroll;
   float position;
   String action;
   float downX, upX, delta;

   
   /**
    * Maps positionX/positionY from screen to world space through the camera and writes them back
    * truncated to ints. Calling it a second time would convert already-converted values.
    */
   public void unprojectPosition(OrthographicCamera cam)
   {
	   Vector3 coords = new Vector3();
	   coords.set(positionX, positionY,0);
	   cam.unproject(coords); 
	   positionX = (int)coords.x;
	   positionY = (int)coords.y;
 
   }
   
}
