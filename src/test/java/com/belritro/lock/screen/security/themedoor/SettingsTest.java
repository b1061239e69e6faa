/*
 * Drives the launcher, which setUp confirms is Setting_Activity, through its lock checkbox, reset
 * row, theme row, sound icon and back dialog. Outcomes are read from the "SettingPreference" file
 * and from the activity and service intents Robolectric records. nextStarted pops the next
 * recorded activity intent, so each started screen must be taken once and in order. The theme test
 * carries one pick through Theme_Activity into both the lock screen and the combination screen.
 */
package com.belritro.lock.screen.security.themedoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Application app;
	SharedPreferences settings;
	Setting_Activity activity;

	@Before
	public void setUp() {
		RunApp.hostMedia();
		app = RuntimeEnvironment.getApplication();
		settings = app.getSharedPreferences("SettingPreference", 0);
		// The launch intent comes from the manifest's launcher entry, so this pins the launcher to
		// Setting_Activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Setting_Activity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(Setting_Activity.class, launch).setup().get();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherShowsItsOwnLayout() {
		// With empty preferences the lock box starts unticked. The ad slots are checked only for
		// their presence and type.
		assertFalse(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
		assertTrue(activity.findViewById(R.id.sound) instanceof ImageView);
		assertTrue(activity.findViewById(R.id.themeselect) instanceof RelativeLayout);
		assertTrue(activity.findViewById(R.id.reset) instanceof RelativeLayout);
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
	}

	@Test
	public void firstTickSetsCombinationThenTicksStartAndStopService() {
		CheckBox lock = activity.findViewById(R.id.checkBox1);
		// The first tick opens Main_Activity in "1st" mode and stores "checkboxPref" true, but
		// starts no service yet.
		lock.performClick();
		Intent combination = nextStarted();
		assertEquals(Main_Activity.class.getName(), combination.getComponent().getClassName());
		assertEquals("1st", combination.getStringExtra("whichactivity"));
		assertTrue(settings.getBoolean("checkboxPref", false));
		assertEquals(null, shadowOf(app).getNextStartedService());

		// Unticking stores false and stops LockScreen_Service.
		lock.performClick();
		assertFalse(settings.getBoolean("checkboxPref", true));
		assertEquals(LockScreen_Service.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Reset opens the combination screen. Only setting it up saves nothing, and no service
		// starts.
		activity.findViewById(R.id.reset).performClick();
		Robolectric.buildActivity(Main_Activity.class, nextStarted()).setup();
		assertEquals(null, shadowOf(app).getNextStartedService());
		// Ticking again starts the service.
		lock.performClick();
		assertEquals(LockScreen_Service.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void themePickShowsOnLockAndCombinationScreens() {
		activity.findViewById(R.id.themeselect).performClick();
		Theme_Activity theme = Robolectric.buildActivity(Theme_Activity.class, nextStarted()).setup().get();
		// theme3 sits at index 2 in Theme_Activity's list and is saved as 2 + 1 = 3.
		theme.findViewById(R.id.theme3).performClick();
		assertTrue(theme.isFinishing());
		assertEquals(3, settings.getInt("selecttheme", 1));

		ImageView lockDoor = Robolectric.buildActivity(Start_Activity.class).setup().get().findViewById(R.id.doorView);
		// Choice 3 shows door_innerpart2 both in the lock screen's doorView and in the combination
		// screen's newdoor.
		assertEquals(R.drawable.door_innerpart2, shadowOf(lockDoor.getDrawable()).getCreatedFromResId());
		ImageView door = Robolectric.buildActivity(Main_Activity.class, new Intent().putExtra("whichactivity", "1st"))
				.setup().get().findViewById(R.id.newdoor);
		assertEquals(R.drawable.door_innerpart2, shadowOf(door.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void soundIconFlipsFlagAndIcon() {
		ImageView sound = activity.findViewById(R.id.sound);
		// The icon and the flag read inversely: the default icon is "off", and the first click
		// stores "sound" false and shows "on".
		assertEquals(R.drawable.off, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertFalse(settings.getBoolean("sound", true));
		assertEquals(R.drawable.on, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(settings.getBoolean("sound", false));
		assertEquals(R.drawable.off, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	/**
	 * Each call presses back to open a new dialog and checks its title and its four items before
	 * clicking one.
	 */
	private void backDialogItem(int item) {
		activity.onBackPressed();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.app_name), dialog.getTitle().toString());
		assertEquals(4, dialog.getItems().length);
		dialog.clickOnItem(item);
	}

	@Test
	public void backDialogRatesMoreAppsSharesAndExits() {
		backDialogItem(0);
		assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
		String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)),
				new ResolveInfo());
		shadowOf(app).checkActivities(true);
		backDialogItem(0);
		assertEquals(page, nextStarted().getDataString());
		// Resolution checks are turned off again, so the market search and share intents that
		// follow can start without resolvers.
		shadowOf(app).checkActivities(false);
		backDialogItem(1);
		assertTrue(nextStarted().getDataString().startsWith("market://search?q=pub:"));
		backDialogItem(2);
		// Share goes through a chooser: the send intent sits in EXTRA_INTENT, and its text ends
		// with this package's id.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
		assertFalse(activity.isFinishing());
		// Only item 3 finishes the settings screen.
		backDialogItem(3);
		assertTrue(activity.isFinishing());
	}
}
