/*
 * Robolectric tests of the Preferences screen while a wallpaper listener runs on its own thread
 * through the RunningWallpaper rule. They check four things: that the screen opens filled from
 * Config; that each change goes through the screen's listener into Config and its load flag and
 * reads back the same after Config.load; that the running Main then holds the chosen assets; and
 * how the rate prompt and the rate, share and more-apps links behave with and without a store.
 */
package com.quanotra.snowfalllivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Milliseconds in a day. AndroidLauncherTest also uses this for its reminder check.
	 */
	static final long DAY = 24 * 60 * 60 * 1000L;

	@Rule
	public final RunningWallpaper wallpaper = new RunningWallpaper();

	private static Preferences open() {
		return Robolectric.buildActivity(Preferences.class).setup().get();
	}

	private static AlertDialog ratePrompt() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// A dismissed dialog stays the latest one in ShadowAlertDialog, so it counts as a prompt
		// only while it is still showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Hands the user's choice to the screen as the framework does (callChangeListener, then the
	 * value is stored), with the wallpaper held between two frames. */
	private void change(Preferences screen, String key, Object value, Supplier<Object> field, BooleanSupplier loadFlag) {
		// Holding the wallpaper thread keeps a frame from reading Config halfway through a change.
		// betweenFrames then waits for a full frame, so Main has acted on the load flag before the
		// next change.
		wallpaper.betweenFrames(() -> {
			Preference preference = screen.findPreference(key);
			// Calling the listener directly mimics the framework, which stores the value only when
			// this returns true.
			assertTrue(key, preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
			if (preference instanceof ListPreference) {
				ListPreference list = (ListPreference) preference;
				list.setValue((String) value);
				// A list's summary must follow its selected entry, as "Evening" does for
				// background value "2" below.
				assertEquals(key, list.getEntry(), list.getSummary());
			} else {
				((CheckBoxPreference) preference).setChecked((Boolean) value);
			}
			// The field must hold the value both before and after Config.load, so Config was set
			// and also reads back the same value.
			assertEquals(key, value, field.get());
			assertTrue(key, loadFlag.getAsBoolean());
			Config.load();
			assertEquals(key, value, field.get());
		});
	}

	@Test
	public void opensFilledFromConfigWithTheRatePrompt() {
		// Values saved through Config before the screen opens must show on it.
		Config.backgroundlist = "2";
		Config.snowTest = false;
		Config.save();
		Preferences screen = open();

		ListPreference background = (ListPreference) screen.findPreference("backgroundType");
		assertEquals("2", background.getValue());
		assertEquals("Evening", background.getSummary());
		assertFalse(((CheckBoxPreference) screen.findPreference("snowTest")).isChecked());
		// fireworkTest is still true, as the rule's create left it.
		assertTrue(((CheckBoxPreference) screen.findPreference("fireworkTest")).isChecked());
		assertEquals("Flakes", screen.findPreference("snowType").getSummary());
		// The rate prompt opens together with the screen.
		assertTrue(ratePrompt() != null);
	}

	@Test
	public void eachChangeReachesConfigAndTheRunningWallpaper() {
		Preferences screen = open();
		// Each change raises its part's flag: every snow option raises snow_load, and both light
		// options raise light_load.
		change(screen, "fireworkTest", false, () -> Config.fireworkTest, () -> Config.firework_load);
		change(screen, "fireworkType", "3", () -> Config.fireworklist, () -> Config.firework_load);
		change(screen, "backgroundType", "4", () -> Config.backgroundlist, () -> Config.background_load);
		change(screen, "foregroundType", "5", () -> Config.foregroundlist, () -> Config.foreground_load);
		change(screen, "snowTest", false, () -> Config.snowTest, () -> Config.snow_load);
		change(screen, "snowType", "2", () -> Config.snowtypelist, () -> Config.snow_load);
		change(screen, "snowspeed", "1", () -> Config.snowspeedlist, () -> Config.snow_load);
		change(screen, "wind", "2", () -> Config.windlist, () -> Config.snow_load);
		change(screen, "lightTest", false, () -> Config.lightTest, () -> Config.light_load);
		change(screen, "lightType", "5", () -> Config.lightlist, () -> Config.light_load);
		// With lightTest off, the reload has released Main.light; turning it back on next must
		// load it again.
		assertNull(Main.light);
		change(screen, "lightTest", true, () -> Config.lightTest, () -> Config.light_load);

		// Main now reflects the last choices: night_sky_1.jpg, foreground_6.png, a light region at
		// y 128 and, with snowTest off, no snow effect.
		Main main = wallpaper.main();
		assertEquals("night_sky_1.jpg", RunningWallpaper.file(main.bg));
		assertEquals("foreground_6.png", RunningWallpaper.file(main.fore));
		assertEquals(128, Main.light.getRegionY());
		assertNull(main.snow);
	}

	@Test
	public void rateShareAndMoreStartTheirPages() {
		Preferences screen = open();
		String[] keys = {"rating", "sharetheapp", "more"};
		Intent[] started = new Intent[3];
		for (int i = 0; i < 3; i++) {
			Preference preference = screen.findPreference(keys[i]);
			// Each link handles its own click by returning true and starts one activity; the
			// activities are read in key order.
			assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
			started[i] = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals("market://details?id=com.quanotra.snowfalllivewallpaperhd", started[0].getDataString());
		assertEquals(Intent.ACTION_CHOOSER, started[1].getAction());
		Intent send = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("The  most customizable"));
		assertEquals(screen.getString(R.string.url_more), started[2].getDataString());
	}

	@Test
	public void okOnTheRatePromptOpensTheStoreAndEndsThePrompt() {
		Preferences screen = open();
		ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Here the flag lives in the "preferences" file, not in the launcher's "snowfall" file.
		assertFalse(screen.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("rate", true));
		assertEquals("market://details?id=com.quanotra.snowfalllivewallpaperhd",
				shadowOf(screen).getNextStartedActivity().getDataString());

		// With the latest dialog cleared, a second screen opened after OK must show no prompt.
		ShadowAlertDialog.reset();
		open();
		assertNull(ratePrompt());
	}

	@Test
	public void withoutAStoreBothRateLinksTellTheUserAndKeepTheScreen() {
		// Robolectric now throws for intents that no activity resolves, so both store links must
		// fall back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Preferences screen = open();
		String unavailable = screen.getString(R.string.settings_toast_unavailable);
		Preference rating = screen.findPreference("rating");
		assertTrue(rating.getOnPreferenceClickListener().onPreferenceClick(rating));
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
		// Unlike the launcher, this screen stays open after the store link fails.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void notNowOnTheRatePromptStoresTheReminder() {
		long before = System.currentTimeMillis();
		Preferences screen = open();
		ratePrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Not now stores its reminder in the default preferences, one DAY past the click, the same
		// as in the launcher.
		long reminder = PreferenceManager.getDefaultSharedPreferences(screen).getLong("PREF_REMINDER_TIME", 0) - DAY;
		assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
	}
}
