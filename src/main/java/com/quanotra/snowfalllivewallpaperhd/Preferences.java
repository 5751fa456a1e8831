/*
 * Settings screen for the wallpaper, backed by the shared-preferences file named by
 * SHARED_PREFS_NAME. onPostCreate binds the XML preferences to that file and starts a banner and
 * an interstitial ad. It may show a rate prompt, then copies the values it reads from Config into
 * each checkbox and list widget and registers this activity as their change listener.
 * onPreferenceChange writes each new value back into Config, raises that group's reload flag and
 * calls Config.save(). onSharedPreferenceChanged shows the interstitial after stored changes, but
 * only while the ad flag is on; the lifecycle methods turn it on in onStart/onResume and off in
 * onStop/onDestroy.
 */
package com.quanotra.snowfalllivewallpaperhd;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Preferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener,SharedPreferences.OnSharedPreferenceChangeListener{

	
	
	private ListPreference foregroundlist;
	private CheckBoxPreference snowTest;
	private CheckBoxPreference lightTest;
	private ListPreference snowspeedlist;  
	private ListPreference windlist;
	private ListPreference lightlist;
	private ListPreference backgroundlist;
	private ListPreference fireworklist;
	private ListPreference snowtypelist;
	private AdView mAdView;
	private AlertDialogButtonListener listener;
	Drawable icon;
	private CheckBoxPreference fireworkTest;
	private static final String TAG = "DialogActivity";
	InterstitialAd interstitialAds;
	private SharedPreferences sharedPref ;
	Boolean ad=true;
	/**
	 * Used both for the PreferenceManager and for sharedPref, so the widget values and the "rate"
	 * flag live in one file.
	 */
	public final String SHARED_PREFS_NAME = "preferences";
	@Override
    protected void onDestroy() {
		// While ad is false, onSharedPreferenceChanged does not show the interstitial. Start and
		// resume set it back to true.
		ad=false;
        mAdView.destroy();
        super.onDestroy();
    }
	@Override
    protected void onResume() {
		ad=true;
        super.onResume();
    }
	@Override
    protected void onStart() {
		ad=true;
        super.onStart();
    }
	@Override
    protected void onStop() {
		ad=false;
        super.onStop();
    }
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentView(R.layout.preference);
          
        // The name and mode must be set before addPreferencesFromResource, so the XML-declared
        // preferences read and write this file instead of the default one.
        this.getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
        this.getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
        addPreferencesFromResource(R.xml.preferences);
        // Every value a widget persists into this file, and the "rate" write in the dialog
        // listener, reaches onSharedPreferenceChanged.
        this.getPreferenceManager().getSharedPreferences()
		.registerOnSharedPreferenceChangeListener(this);
        sharedPref = this.getSharedPreferences(SHARED_PREFS_NAME,MODE_PRIVATE);
        // Ad
      mAdView = (AdView) findViewById(R.id.adView);
       mAdView.setAdListener(new ToastAdListener(this));
       mAdView.loadAd(new AdRequest.Builder().build()); 
       // Loaded once per screen; onSharedPreferenceChanged checks isLoaded() before showing it.
       interstitialAds = new InterstitialAd(this);
      interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
      interstitialAds.loadAd(new AdRequest.Builder().build());
      interstitialAds.setAdListener(new ToastAdListener(this){
	@Override
	public void onAdLoaded() {
		interstitialAds.isLoaded();
		super.onAdLoaded();
	}
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}
	});
      //showrate dialog
      listener = new AlertDialogButtonListener();
		// With no stored reminder, getReminderTime returns 0, so on first launch now > 0 and the
		// prompt shows while "rate" is still true. After "Not now" the reminder is now + 1440
		// minutes and the prompt stays hidden until that time has passed. After "OK", "rate" is
		// false and this check never passes again.
		long now =  Calendar.getInstance().getTimeInMillis();
		long reminderTimestamp =  getReminderTime();
		boolean showRateScreen = sharedPref.getBoolean("rate", true);
		if (showRateScreen) {
			if(now > reminderTimestamp) {
				showDialog();
			}
		}
	//rate option  
		findPreference("rating").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                 // app package name here
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    toast();
                }
				return true;
            }
        });
	//share app
		findPreference("sharetheapp").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
            	share();
            	return true;
            }
        });
		// Config must be loaded before its fields seed the widgets below.
		Config.load();
		fireworkTest=(CheckBoxPreference)findPreference("fireworkTest");
        fireworkTest.setChecked(Config.fireworkTest);
        fireworkTest.setOnPreferenceChangeListener(this);
        fireworklist = (ListPreference) findPreference("fireworkType");
        // Config list values are strings holding an entry index: "2" selects the third entry and
        // its label becomes the summary. A non-numeric string makes Integer.valueOf throw.
        fireworklist.setValueIndex(Integer.valueOf(Config.fireworklist));
        fireworklist.setSummary(fireworklist.getEntry());
        fireworklist.setOnPreferenceChangeListener(this);
		
		backgroundlist = (ListPreference) findPreference("backgroundType");
	    backgroundlist.setValueIndex(Integer.valueOf(Config.backgroundlist));
	    backgroundlist.setSummary(backgroundlist.getEntry());
	    backgroundlist.setOnPreferenceChangeListener(this);

        foregroundlist = (ListPreference) findPreference("foregroundType");
        foregroundlist.setValueIndex(Integer.valueOf(Config.foregroundlist));
        foregroundlist.setSummary(foregroundlist.getEntry());
        foregroundlist.setOnPreferenceChangeListener(this);

       snowTest = (CheckBoxPreference) findPreference("snowTest");
        snowTest.setChecked(Config.snowTest);
        snowTest.setOnPreferenceChangeListener(this);


        snowtypelist = (ListPreference) findPreference("snowType");
        snowtypelist.setValueIndex(Integer.valueOf(Config.snowtypelist));
        snowtypelist.setSummary(snowtypelist.getEntry());
        snowtypelist.setOnPreferenceChangeListener(this);
        snowspeedlist = (ListPreference) findPreference("snowspeed");
        snowspeedlist.setValueIndex(Integer.valueOf(Config.snowspeedlist));
        snowspeedlist.setSummary(snowspeedlist.getEntry());
        snowspeedlist.setOnPreferenceChangeListener(this);

      windlist = (ListPreference) findPreference("wind");
      windlist.setValueIndex(Integer.valueOf(Config.windlist));
      windlist.setSummary(windlist.getEntry());
      windlist.setOnPreferenceChangeListener(this);

       lightTest = (CheckBoxPreference) findPreference("lightTest");
       lightTest.setChecked(Config.lightTest);
       lightTest.setOnPreferenceChangeListener(this);

       lightlist = (ListPreference) findPreference("lightType");
       lightlist.setValueIndex(Integer.valueOf(Config.lightlist));
       lightlist.setSummary(lightlist.getEntry());
       lightlist.setOnPreferenceChangeListener(this);
       
       findPreference("more").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
           @Override
           public boolean onPreferenceClick(Preference preference) {
               openUrl(R.string.url_more);
               return true;
           }
       });
    }
    /**
     * Resolves a string resource as a URL and views it. Any exception, such as a missing handler
     * or a failed cast of styled text, ends in the toast.
     */
    private void openUrl(int strId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) getText(strId))));
        } catch (Exception e) {
            toast();
        }
    }

    private void toast() {
        Toast.makeText(this, R.string.settings_toast_unavailable, Toast.LENGTH_SHORT).show();
    }

	/**
	 * Matches the sender by reference against the cached widgets. Returning true lets the
	 * framework persist newValue; the final false rejects changes from any other preference.
	 * Firework widgets raise firework_load, background raises background_load and foreground
	 * raises foreground_load. Snow type, speed, wind and the snow checkbox raise snow_load, and
	 * the light widgets raise light_load. Example: choosing value "1" in the background list sets
	 * Config.backgroundlist to "1", selects index 1 and shows its entry as the summary.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
       if(preference == fireworkTest)
       {
    	   // A CheckBoxPreference reports its new state as a Boolean, so this cast holds for the
    	   // checkbox branches.
    	   Config.fireworkTest = (Boolean)newValue;
           fireworkTest.setChecked(Config.fireworkTest);
           Config.firework_load = true;
            Config.save();
        	 return true; 
       }else if (preference == fireworklist) {
        	Config.fireworklist = newValue.toString();
        	fireworklist.setValueIndex(Integer.valueOf(Config.fireworklist));
        	fireworklist.setSummary(fireworklist.getEntry());
        	Config.firework_load=true;
            Config.save();
        	return true;
        }else if (preference == backgroundlist) {
        	Config.backgroundlist = newValue.toString();
        	backgroundlist.setValueIndex(Integer.valueOf(Config.backgroundlist));
        	backgroundlist.setSummary(backgroundlist.getEntry());
        	Config.background_load=true;
            Config.save();
        	return true;
        }else if (preference == foregroundlist) {
        	Config.foregroundlist = newValue.toString();
        	foregroundlist.setValueIndex(Integer.valueOf(Config.foregroundlist));
        	foregroundlist.setSummary(foregroundlist.getEntry());
        	Config.foreground_load=true;
            Config.save();
        	return true;
        }else if (preference == snowTest) {
        	 Config.snowTest =(Boolean)newValue;
             snowTest.setChecked(Config.snowTest);
             Config.snow_load = true;
             Config.save();
         	 return true;
         }else if (preference == snowtypelist) {
         	 Config.snowtypelist = newValue.toString();
         	 snowtypelist.setValueIndex(Integer.valueOf(Config.snowtypelist));
         	 snowtypelist.setSummary(snowtypelist.getEntry());
         	 Config.snow_load = true;
             Config.save();
         	 return true;
         }else if (preference == snowspeedlist) {
         	 Config.snowspeedlist = newValue.toString();
         	 snowspeedlist.setValueIndex(Integer.valueOf(Config.snowspeedlist));
         	 snowspeedlist.setSummary(snowspeedlist.getEntry());
         	 Config.snow_load = true;
             Config.save();
         	 return true;
     	 }else if (preference == windlist) {
        	 Config.windlist = newValue.toString();
        	 windlist.setValueIndex(Integer.valueOf(Config.windlist));
        	 windlist.setSummary(windlist.getEntry());
        	 Config.snow_load = true;
             Config.save();
        	 return true;
         }else if (preference == lightTest) {
        	 Config.lightTest =(Boolean)newValue;
             lightTest.setChecked(Config.lightTest);
             Config.light_load = true;
             Config.save();
         	 return true;
         }else if (preference == lightlist) {
        		Config.lightlist = newValue.toString();
        	 	lightlist.setValueIndex(Integer.valueOf(Config.lightlist));
        	 	lightlist.setSummary(lightlist.getEntry());
        	 	Config.light_load = true;
                Config.save();
        		return true;
         }else {
        	return false;
       }
	} 	
	/**
	 * Both buttons share one listener. If the dialog is cancelled with Back, the reminder is not
	 * changed, so the prompt returns on the next visit.
	 */
	private void showDialog() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);			
		builder.setIcon(getIcon());
		builder.setTitle("Rate this app");
	    builder.setMessage(Html.fromHtml("If you like our wallpaper please rate us!!",null,null));
		
		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		// Showing a dialog on an activity that is finishing would fail, so it is skipped then.
		if( !isFinishing() ){
			dialog.show();
		}
	}
	
	/**
	 * Falls back to the application's own icon when the icon field is null.
	 */
	public Drawable getIcon(){
		Drawable dr = icon;
		if(dr == null){
			dr = getDefaultAppIcon();
		} 
		return dr;
	}
	private Drawable getDefaultAppIcon(){
		return getApplicationInfo().loadIcon(getPackageManager()); 
	}
	/**
	 * Negative defers the prompt. Positive stores "rate" = false and then opens the market page,
	 * with the same toast fallback as the rating preference.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which){
				case DialogInterface.BUTTON_NEUTRAL:
					break;
				// The prompt comes back one day (1440 minutes) from now.
				case DialogInterface.BUTTON_NEGATIVE:
					 //remind me later
					   setReminderTime(0);

					   remindMeLater(1440);
					   
					break;
				case DialogInterface.BUTTON_POSITIVE:
					// commit writes synchronously, so the flag is stored before the market
					// activity takes over.
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("rate", false);
                	editor.commit();
					// app package name here
		            Uri uri = Uri.parse("market://details?id=" + getPackageName());
		            try {
		                startActivity(new Intent(Intent.ACTION_VIEW, uri));
		            } catch (ActivityNotFoundException e) {
		                toast();
		            }
					
					break;
			}
			
		}
		
	}
	// Sets the reminder the given number of minutes from now
	public void remindMeLater(long minutes){
		   Calendar cal = Calendar.getInstance();
	       cal.getTimeInMillis();
	       cal.add(Calendar.MINUTE, (int)minutes);
	       setReminderTime(cal.getTimeInMillis());
	}
	/**
	 * The reminder is kept in the default shared preferences, not the "preferences" file, so
	 * writing it does not trigger onSharedPreferenceChanged.
	 */
	private void setReminderTime(long reminderTime){
		SharedPreferences prefs;
		SharedPreferences.Editor edit;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();
		edit.putLong("PREF_REMINDER_TIME", reminderTime);
		edit.commit();
	}
	
	/**
	 * Returns 0 when no reminder has been stored, which any current time exceeds.
	 */
	public long getReminderTime(){  
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  return prefs.getLong("PREF_REMINDER_TIME", 0);
	}
	
		/**
		 * Sends plain text with a subject through the system chooser, so the user always picks the
		 * target app.
		 */
		public void share() {
			 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			 sharingIntent.setType("text/plain");
			 String shareBody = "The  most customizable and realistic Snowfall Live wallpaper.Enjoy different views of snowfall and Day Night Effect i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app http://play.google.com/store/apps/details?id=com.quanotra.snowfalllivewallpaperhd";
			 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Snowfall Live wallpaper");
			 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			 startActivity(Intent.createChooser(sharingIntent, "Share via"));
	  }
		/**
		 * Runs for any key written to the "preferences" file, so one settings change can show the
		 * interstitial once it has loaded.
		 */
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			if (interstitialAds.isLoaded() && ad) {
				interstitialAds.show();
			}
		}
}
