/*
 * Drives the combination screen, Main_Activity, with the same four seek bars and imageView1 tap
 * that a user works, then checks what lands in the "AUTHENTICATION_FILE_NAME" preferences. open
 * starts the screen with a "whichactivity" extra, enter sets the bars and taps, and stored renders
 * the four saved values as one string for comparison. setBars, and LockScreenTest's
 * storeCombination and tryCombination, are shared by both test classes, so a saved combination can
 * be checked on the lock screen that uses it.
 */
package com.belritro.lock.screen.security.themedoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * NoWallpaper makes WallpaperManager.getDrawable return null in place of Robolectric's own shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunApp.NoWallpaper.class)
public class CombinationTest {

	/**
	 * The ids follow the order of the four stored keys; setBars writes bars[i] into BARS[i], so
	 * arguments run first, second, thirld, four.
	 */
	static final int[] BARS = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };

	Application app;
	SharedPreferences combination;

	@Before
	public void setUp() {
		RunApp.hostMedia();
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE. Robolectric resets app state between tests, so each test starts
		// with this file empty, which the contains check in the first test relies on.
		combination = app.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
	}

	/** Opens the combination screen the way the settings screen does, with "1st" or "2nd". */
	private Main_Activity open(String which) {
		return Robolectric.buildActivity(Main_Activity.class,
				new Intent(app, Main_Activity.class).putExtra("whichactivity", which)).setup().get();
	}

	/**
	 * Needs at least four values: fewer throw ArrayIndexOutOfBoundsException, and any beyond four
	 * are ignored.
	 */
	static void setBars(Activity activity, int... bars) {
		for (int i = 0; i < 4; i++) {
			((SeekBar) activity.findViewById(BARS[i])).setProgress(bars[i]);
		}
	}

	private void enter(Main_Activity activity, int... bars) {
		setBars(activity, bars);
		activity.findViewById(R.id.imageView1).performClick();
	}

	/**
	 * An unset key reads as -1, so a screen that saved nothing shows "-1,-1,-1,-1" instead of
	 * throwing.
	 */
	private String stored() {
		return combination.getInt("firstSeekBar", -1) + "," + combination.getInt("secondSeekBar", -1) + ","
				+ combination.getInt("thirldSeekBar", -1) + "," + combination.getInt("fourSeekBar", -1);
	}

	@Test
	public void setCombinationStartsOverOnMismatchThenSaves() {
		// Entering 3,7,0,5 and then 3,7,1,5 is a mismatch: a toast shows, the third bar goes from
		// 1 back to 0, and nothing is saved. A fresh matching pair, 2,4,6,8 twice, is saved and
		// closes the screen.
		Main_Activity activity = open("1st");
		enter(activity, 3, 7, 0, 5);
		enter(activity, 3, 7, 1, 5);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((SeekBar) activity.findViewById(R.id.thirldSeekBar)).getProgress());
		assertFalse(combination.contains("firstSeekBar"));

		enter(activity, 2, 4, 6, 8);
		enter(activity, 2, 4, 6, 8);
		assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
		assertEquals("2,4,6,8", stored());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changeCombinationChecksOldOneAndLockFollowsNewOne() {
		// In "2nd" mode the first entry must equal the stored 3,7,0,5, so 3,7,0,4 is refused.
		LockScreenTest.storeCombination();
		Main_Activity activity = open("2nd");
		enter(activity, 3, 7, 0, 4);
		assertEquals("Old Password Not Match", ShadowToast.getTextOfLatestToast());
		enter(activity, 3, 7, 0, 5);
		// After the old combination is accepted, the new pair 1,2,3,4 and 1,2,3,3 mismatches, and
		// the stored value stays the old one.
		enter(activity, 1, 2, 3, 4);
		enter(activity, 1, 2, 3, 3);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertEquals("3,7,0,5", stored());
		enter(activity, 1, 2, 3, 4);
		enter(activity, 1, 2, 3, 4);
		assertEquals("Your New Combination Lock has been set", ShadowToast.getTextOfLatestToast());
		assertEquals("1,2,3,4", stored());
		assertTrue(activity.isFinishing());

		// A fresh lock screen shows that the lock compares against the saved change: the old
		// combination now fails.
		LockScreenTest.tryCombination(3, 7, 0, 5);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		LockScreenTest.tryCombination(1, 2, 3, 4);
		assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callOffHookClosesCombinationScreenUntilItIsDestroyed() {
		// Set up and then destroyed first. Because it stays unfinished after the call goes
		// off-hook, only a live screen reacts to call state.
		Main_Activity gone = Robolectric.buildActivity(Main_Activity.class,
				new Intent(app, Main_Activity.class).putExtra("whichactivity", "1st")).setup().destroy().get();
		Main_Activity activity = open("1st");
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// idle() runs the main looper so that the call-state listener sees each change before the
		// assert. Ringing alone leaves the screen open.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(gone.isFinishing());
	}
}
