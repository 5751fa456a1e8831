/*
 * A single shared instance, created on first request, that holds a screen position and display
 * settings. unprojectPosition converts that position through the camera from screen to world
 * coordinates and stores the result truncated to ints.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class Sungetset {
	
	
	private static Sungetset instance = null ;
	
	public static Sungetset getInstance()
	  {
	    if (Sungetset.instance == null)
	    {
	    	Sungetset.instance = new Sungetset();
	    }
	    return Sungetset.instance;
	  }
	
   int positionX,positionY;
   
   String label = new String();
   float minDistance;
   float maxDistance;
   float speed;
   float scale = .5f;
   boolean enabled;
   boolean paused = false;
   boolean active;
	
   public void unprojectPosition(OrthographicCamera cam)
   {
	   Vector3 coords = new Vector3();
	   coords.set(positionX, positionY,0);
	   // The conversion overwrites positionX/positionY, so each call converts the current value
	   // again.
	   cam.unproject(coords); 
	   positionX = (int)coords.x;
	   positionY = (int)coords.y;
   }
}
