/*
 * Robolectric tests of the launcher activity. Each test sets up a fresh AndroidLauncher, clicks
 * its buttons by their visible text, and checks the intents it starts, the toasts it shows and the
 * rating dialog that Back opens. Started intents are taken one at a time, in order, from the
 * activity's shadow, so each tap's intent is read right after that tap.
 */
package com.quanotra.snowfalllivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/**
	 * JUnit creates a new test instance for each test, so every test gets its own activity,
	 * already through onCreate, onStart and onResume.
	 */
	private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

	/** Finds the view showing the text in the launcher's window. */
	static View find(android.app.Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match is required, so a text that is missing or appears twice fails here,
		// with the text as the message.
		assertEquals(text, 1, views.size());
		return views.get(0);
	}

	private Intent tap(String button) {
		find(launcher, button).performClick();
		// Null if the click started nothing, in which case the callers' reads of the intent fail
		// the test.
		return shadowOf(launcher).getNextStartedActivity();
	}

	private void assertPicksTheWallpaper(Intent intent) {
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		assertEquals(new ComponentName(launcher, LWP_Android.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void opensWithTheCustomTitleAndTheBanner() {
		assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		find(launcher, "Snowfall Live Wallpaper HD");
		assertTrue(launcher.findViewById(R.id.adView) instanceof AdView);
		// The ad stub fails every load with code 3 through whatever listener is set, so this toast
		// shows that the banner got a ToastAdListener before it loaded.
		assertEquals("Ad failed to load: 3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisWallpaper() {
		assertPicksTheWallpaper(tap("Set wallpaper"));
	}

	@Test
	public void settingsOpensThePickerFirstAndTheSettingsScreenAfter() {
		// The first tap yields the wallpaper picker and the second the Preferences activity, so
		// the launcher tells the two taps apart.
		assertPicksTheWallpaper(tap("Settings"));
		assertEquals(new ComponentName(launcher, Preferences.class), tap("Settings").getComponent());
	}

	@Test
	public void shareOffersTheTextToAnyApp() {
		Intent chooser = tap("Share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.quanotra.snowfalllivewallpaperhd"));
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() {
		assertEquals("market://details?id=com.quanotra.snowfalllivewallpaperhd", tap("Rate").getDataString());
		assertEquals(launcher.getString(R.string.url_more), tap("More apps").getDataString());
	}

	@Test
	public void withoutAStoreRateAndOkTellTheUser() {
		// With activity checking on, Robolectric throws for intents that no activity resolves,
		// like a phone without a store, so the launcher has to fall back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String unavailable = launcher.getString(R.string.settings_toast_unavailable);
		find(launcher, "Rate").performClick();
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());

		// Cleared so that the toast checked next can only come from the dialog's OK button.
		ShadowToast.reset();
		launcher.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks as a message on the main looper, and idling runs that
		// message before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksForARatingUntilOk() {
		// While a rating is still wanted, Back shows the prompt instead of leaving.
		launcher.onBackPressed();
		assertFalse(launcher.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// OK stores rate = false in the "snowfall" preferences, which is what lets the next Back
		// leave without prompting.
		assertFalse(launcher.getSharedPreferences("snowfall", Context.MODE_PRIVATE).getBoolean("rate", true));
		assertEquals("market://details?id=com.quanotra.snowfalllivewallpaperhd",
				shadowOf(launcher).getNextStartedActivity().getDataString());
		launcher.onBackPressed();
		// No second dialog is made: the latest is still the first one, and Back now finishes the
		// activity.
		assertSame(dialog, ShadowAlertDialog.getLatestDialog());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void notNowStoresTheReminderAndLeaves() {
		long before = System.currentTimeMillis();
		launcher.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Not now stores a reminder time one DAY past the click. Subtracting DAY and bracketing
		// the result between the test's start and end times checks it without a fixed clock.
		long reminder = PreferenceManager.getDefaultSharedPreferences(launcher).getLong("PREF_REMINDER_TIME", 0) - PreferencesTest.DAY;
		assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
		assertTrue(launcher.isFinishing());
	}
}
