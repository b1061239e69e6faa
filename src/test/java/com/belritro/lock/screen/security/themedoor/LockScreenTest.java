/*
 * Checks the lock screen, Start_Activity, and what feeds it: LockScreen_Service's screen receiver,
 * the boot broadcast, the minute tick, battery broadcasts and the combination handle. Each
 * broadcast is followed by idling the main looper, where Robolectric runs registered receivers, so
 * their effects are in place before the asserts. tryCombination opens a fresh lock screen, sets
 * its bars and sends one touch-down to the handle; storeCombination writes 3,7,0,5 to the file
 * where Main_Activity saves it. The sound checks read the activity's two media players, which can
 * play only because setUp gives Robolectric media info.
 */
package com.belritro.lock.screen.security.themedoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunApp.NoWallpaper.class)
public class LockScreenTest {

	Application app;

	@Before
	public void setUp() {
		RunApp.hostMedia();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void screenOffOpensLockScreenWhileServiceRuns() {
		// Only create() runs, because onCreate alone registers the screen receiver and no start
		// command is needed.
		ServiceController<LockScreen_Service> service = Robolectric.buildService(LockScreen_Service.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Start_Activity.class.getName(), started.getComponent().getClassName());
		// The receiver starts the activity from outside an activity, which Android allows only
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// destroy unregisters the receiver, so a second screen-off starts nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceUnlessLockSwitchedOff() {
		// With no "checkboxPref" stored, boot still starts the service, so the lock counts as on
		// by default. Storing false is what stops it.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockScreen_Service.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("checkboxPref", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void timeAndDateShowAtOnceAndOnEveryTick() {
		Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
		TextView time = activity.findViewById(R.id.tv_time);
		TextView date = activity.findViewById(R.id.tv_date);
		// Two-digit hours and minutes, as "hh:mm" gives on a 12-hour clock, for example "07:05".
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertFalse(date.getText().toString().isEmpty());

		// Blanking both views first proves that the tick refilled them, not the call made in
		// onCreate.
		time.setText("");
		date.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertFalse(date.getText().toString().isEmpty());
	}

	/** Sends the battery state and returns the picture that the lock screen then shows. */
	private Drawable battery(Start_Activity activity, int level, int plugged) {
		// Sent sticky, so a later read of the battery state with a null receiver also gets this
		// intent. "level" and "plugged" are the names that BatteryManager.EXTRA_LEVEL and
		// EXTRA_PLUGGED stand for.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("plugged", plugged));
		shadowOf(Looper.getMainLooper()).idle();
		return activity.batteryImg.getBackground();
	}

	@Test
	public void batteryLevelPictureAndChargeIcon() {
		Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
		View charge = activity.findViewById(R.id.power);
		// Unplugged, the level picks a still picture: 5 gives bet_1, 30 gives bet_3, 47 gives
		// bet_4 and 100 gives bet_10. The text shows the raw level as "47%", and the charge icon
		// stays hidden.
		assertEquals(R.drawable.bet_4, shadowOf(battery(activity, 47, 0)).getCreatedFromResId());
		assertEquals("47%", ((TextView) activity.findViewById(R.id.tv_power)).getText().toString());
		assertEquals(View.GONE, charge.getVisibility());
		assertEquals(R.drawable.bet_1, shadowOf(battery(activity, 5, 0)).getCreatedFromResId());
		assertEquals(R.drawable.bet_3, shadowOf(battery(activity, 30, 0)).getCreatedFromResId());
		assertEquals(R.drawable.bet_10, shadowOf(battery(activity, 100, 0)).getCreatedFromResId());

		// Plugged at 100, the picture is still bet_10 and the charge icon shows. Plugged at 50 on
		// AC, the background is an AnimationDrawable that is already running.
		assertEquals(R.drawable.bet_10, shadowOf(battery(activity, 100, BatteryManager.BATTERY_PLUGGED_USB)).getCreatedFromResId());
		assertEquals(View.VISIBLE, charge.getVisibility());
		assertTrue(((AnimationDrawable) battery(activity, 50, BatteryManager.BATTERY_PLUGGED_AC)).isRunning());
	}

	/** Sets the lock screen's four bars and touches the handle. */
	static Start_Activity tryCombination(int... bars) {
		Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
		CombinationTest.setBars(activity, bars);
		// Only an ACTION_DOWN at (0,0) is sent, so the check is expected to run on touch-down with
		// no move or up.
		activity.findViewById(R.id.openscreenLock)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return activity;
	}

	/** Stores 3,7,0,5 as the combination, where Main_Activity saves it. */
	static void storeCombination() {
		// Written in BARS order: first 3, second 7, thirld 0, four 5.
		RuntimeEnvironment.getApplication().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0).edit().putInt("firstSeekBar", 3)
				.putInt("secondSeekBar", 7).putInt("thirldSeekBar", 0).putInt("fourSeekBar", 5).commit();
	}

	@Test
	public void rightCombinationOpensDoorAndClosesScreen() {
		storeCombination();
		// Storing "sound" as false lets the players run. In SettingsTest that value goes with the
		// on icon, and the wrong-combination test, with nothing stored, expects silence.
		app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("sound", false).commit();
		Start_Activity activity = tryCombination(3, 7, 0, 5);
		assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.mylock).getVisibility());
		assertTrue(activity.mediaPlayer1.isPlaying());
		// idleFor runs delayed main-looper work: two seconds later the second player is playing
		// and the screen is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.mediaPlayer2.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongCombinationKeepsScreenSilentlyWithSoundOff() {
		storeCombination();
		// Nothing is stored under "sound", so the first player stays silent, and after two seconds
		// the lock view is still shown.
		Start_Activity activity = tryCombination(3, 7, 0, 4);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.mediaPlayer1.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mylock).getVisibility());
		// Back does not close the screen, and volume-up is consumed: onKeyDown returns true.
		activity.onBackPressed();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
	}
}
