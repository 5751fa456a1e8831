/*
 * Holds wallpaper settings as static fields and mirrors them to the libGDX preferences file
 * "preferences". load first seeds the file through save when either firework key is missing, then
 * copies every stored value into the fields, using the same defaults as the field initializers.
 * save writes all those fields back and flushes. Neither method reads or writes the *_load flags.
 */
package com.quanotra.snowfalllivewallpaperhd;

import com.badlogic.gdx.Gdx;

public class Config {


	public static final com.badlogic.gdx.Preferences preferences;
	
	public static boolean fireworkTest = true;
	public static String fireworklist = "0";
	public static boolean firework_load = false;

	public static String foregroundlist = "2";
	public static boolean foreground_load = false;

	public static String backgroundlist = "5";
	public static boolean background_load = false;

	public static boolean snowTest = true;
	public static String snowtypelist ="0";
	public static String snowspeedlist = "0";//gravity slowfast
	public static String windlist = "0";//wind
	public static boolean snow_load = false;

	public static boolean lightTest = true;
	public static String lightlist = "0";
	public static boolean light_load = false;

	static {
		// Gdx.app must already be set when this class is first touched, because the preferences
		// handle is fetched in this static block.
		preferences = Gdx.app.getPreferences("preferences");
	}
	public static void load() {
		// Only the two firework keys are checked; if they exist but other keys are missing, the
		// getters below fall back to their defaults.
		if (!preferences.contains("fireworkTest")||!preferences.contains("fireworkType")){
			save();
		}
		fireworklist = preferences.getString("fireworkType", "0");
		fireworkTest = preferences.getBoolean("fireworkTest", true);

		backgroundlist = preferences.getString("backgroundType", "5");
		foregroundlist = preferences.getString("foregroundType", "2");

		snowTest = preferences.getBoolean("snowTest", true);
		snowtypelist = preferences.getString("snowType", "0");
		snowspeedlist = preferences.getString("snowspeed", "0");
		windlist = preferences.getString("wind", "0");

		lightTest = preferences.getBoolean("lightTest", true);
		lightlist = preferences.getString("lightType", "0");

	} 
	public static void save() {

		preferences.putString("fireworkType", fireworklist);
		preferences.putBoolean("fireworkTest", fireworkTest);

		preferences.putString("backgroundType", backgroundlist);
		preferences.putString("foregroundType", foregroundlist);

		preferences.putBoolean("snowTest", snowTest);
		preferences.putString("snowType", snowtypelist);
		preferences.putString("snowspeed", snowspeedlist);
		preferences.putString("wind", windlist);

		preferences.putBoolean("lightTest", lightTest);
		preferences.putString("lightType", lightlist);

		// putString and putBoolean only change values in memory; flush persists them.
		preferences.flush();
	}



}
