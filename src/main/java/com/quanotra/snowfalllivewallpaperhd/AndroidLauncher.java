/*
 * Activity for the app's launch screen: it inflates a layout under a custom title bar, starts a
 * banner and an interstitial ad, and offers View-taking handlers that open the live-wallpaper
 * picker, the Preferences screen, a share chooser and store pages. Two flags in the private
 * "snowfall" preferences steer the flow: "sett" makes the first settings tap open the picker and
 * later taps open Preferences, and "rate" makes Back show a rating dialog until OK is chosen. The
 * dialog's buttons go through one AlertDialogButtonListener, which writes that flag or a reminder
 * time in the default preferences. sharedPref and the ad objects are set in onCreate, so every
 * handler relies on it having run.
 */
package com.quanotra.snowfalllivewallpaperhd;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class AndroidLauncher extends Activity {

	/**
	 * Name of the private preferences file that holds the "sett" and "rate" flags.
	 */
	public final String SHARED_PREFS_NAME = "snowfall";//SharedPreference Name

	private static final String TAG = "DialogActivity";
	/**
	 * One listener serves both buttons of the rating dialog; it is built at the end of onCreate.
	 */
	private AlertDialogButtonListener listener;

	private SharedPreferences sharedPref;

	private AdView mAdView;
	
	InterstitialAd interstitialAds;
	
	/**
	 * Set true in onStart and onResume and false in onPause, onStop and onDestroy.
	 */
	Boolean ad = true;
	
	ProgressDialog mProgress;
	/**
	 * While this stays null, getIcon falls back to loading the application icon.
	 */
	Drawable icon;

	@Override
	protected void onDestroy() {
		 ad=false;
	    mAdView.destroy();
	    super.onDestroy();
	  }

	  @Override
	  protected void onPause() {
	    ad=false;
	    super.onPause();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, and the custom title
		// layout can only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_angrey_galaxy_lwp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

		sharedPref = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		//banner ad intialize
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());
		
		//interstitial ad intialize
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Loading starts here; setwallpaper later shows the ad only if isLoaded() is true at the
		// moment of the click.
		interstitialAds.loadAd(new AdRequest.Builder().build());
		
		interstitialAds.setAdListener(new  ToastAdListener(this){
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
		listener = new AlertDialogButtonListener();

	}

	public void moreapp(View view) {
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(goToMarket);
	}

	@TargetApi(16)
	public void setwallpaper(View view) 
	{

		Intent setWallpaper = new Intent();

		// SDK_INT above 15 means API 16 or later, where a specific live wallpaper component can be
		// preselected; this is why the method is marked @TargetApi(16).
		if (Build.VERSION.SDK_INT > 15) 
		{
			// ComponentName needs the package plus the full class name of the wallpaper service to
			// preselect it.
			String pkgName = LWP_Android.class.getPackage().getName();
			String className = LWP_Android.class.getCanonicalName();
			setWallpaper.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");


			setWallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(pkgName, className));

			startActivityForResult(setWallpaper, 0);
			// The interstitial is shown only on this branch and only when it has finished loading;
			// otherwise no ad appears.
			if (interstitialAds.isLoaded()) {
		           interstitialAds.show();
		        }
		}else{
			// Older devices get the generic live-wallpaper list, so the toast tells the user which
			// entry to pick.
			setWallpaper.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(getApplicationContext(),
					"Choose Snowfall live wallpaper", Toast.LENGTH_LONG).show();
			startActivityForResult(setWallpaper, 0);
		}
	}

	public void setting(View view) {

		Intent intent = null;
		// "sett" defaults to true, so the first tap goes to the picker; the flag is committed as
		// false before launching, so each later tap opens Preferences instead.
		if(sharedPref.getBoolean("sett", true)){
			sharedPref.edit().putBoolean("sett", false).commit();
			//lets choose LWP
			intent = new Intent();
			if (Build.VERSION.SDK_INT > 15) {

				String pkgName = LWP_Android.class.getPackage().getName();
				String className = LWP_Android.class.getCanonicalName();
				intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");

				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(pkgName, className));



			}else{
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				Toast.makeText(getApplicationContext(),
						"Choose Snowfall live wallpaper", Toast.LENGTH_LONG).show();
			}
			startActivityForResult(intent, 0);
		}else{
			//let go to preference
			Intent i = new Intent(this, Preferences.class);
			startActivity(i);
		}
	}

	public void share(View view) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Snowfall live wallpaper");
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"The  most customizable and realistic Snowfall live wallpaper." 
				+ "Enjoy different views of  HD background and snowfall i.e. ." 
				+ " Customize the wallpaper according to setting given in wallpaper preferences."
				+ "Get app http://play.google.com/store/apps/details?id="
				+ "com.quanotra.snowfalllivewallpaperhd");
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	public void rate(View view) {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
		// A market: URI has no handler on devices without a store app; the
		// ActivityNotFoundException is caught and a toast is shown instead of crashing.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.settings_toast_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		
		 // While "rate" is true, its default, Back shows the rating dialog instead of leaving.
		 // Only OK clears it; Not now finishes the activity without clearing it, so the dialog
		 // returns on a later visit.
		 if(sharedPref.getBoolean("rate",true)){
				showDialog();
			}else{
				super.onBackPressed();
			}
	}
	private void showDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getIcon());
		builder.setTitle("Rate this app");
		builder.setMessage(Html.fromHtml("If you like our wallpaper please rate us!", null, null));
		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		// Show the dialog
		if (!AndroidLauncher.this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Returns the cached icon when one is set, otherwise loads the application icon anew on each
	 * call.
	 */
	public Drawable getIcon(){
		if (this.icon == null) {

			return getDefaultAppIcon();

		} else {

			return this.icon;
		}
	}
	private Drawable getDefaultAppIcon() {
		final PackageManager pm = getPackageManager();
		final ApplicationInfo info = getApplicationInfo();
		return info.loadIcon(pm);
	}

	/**
	 * Inner non-static class so it can reach the activity's sharedPref, startActivity and finish.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
			case DialogInterface.BUTTON_POSITIVE:
				
					// The flag is cleared before the store is opened, so the dialog stays off even
					// when no store app is installed.
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("rate",false);
					editor.commit();
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(AndroidLauncher.this, R.string.settings_toast_unavailable, Toast.LENGTH_SHORT).show();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:           
				// The settings screen's prompt comes back one day (1440 minutes) from now.
				setReminderTime(0L);
				remindMeLater(1440);
				finish();
				break;
			// Finishes the activity without touching either preference.
			case DialogInterface.BUTTON_NEUTRAL:
				
				finish();
				break;
			}   
		}
	}

	public void remindMeLater(final long minutes) {

		Calendar cal = Calendar.getInstance();
		// The minutes argument is cast to int, so values beyond int range wrap. For
		// example, 30 stores now plus 1,800,000 ms.
		int mins = (int) minutes;
		// add added minutes to now time
		cal.add(Calendar.MINUTE, mins);
		// get time in milis
		long reminderTime = cal.getTimeInMillis();
		setReminderTime(reminderTime);
	}
	/**
	 * Stored under PREF_REMINDER_TIME in the default preferences, a separate file from the
	 * "snowfall" one; commit writes synchronously.
	 */
	private void setReminderTime(final long time) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("PREF_REMINDER_TIME", time).commit();
	}

	public long getReminderTime() {
		// Returns 0 when no reminder time has been stored yet.
		return PreferenceManager.getDefaultSharedPreferences(this).getLong("PREF_REMINDER_TIME", 0);
	}
}
