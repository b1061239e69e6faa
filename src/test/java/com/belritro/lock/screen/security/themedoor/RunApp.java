package com.belritro.lock.screen.security.themedoor;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start on its host, Robolectric: opens the manifest's launcher activity with the real
 * manifest, resources and assets, and prints what its screen shows. Run with
 * {@code mvn -q test -Dtest=RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	/** The host's part: Robolectric's MediaPlayer plays raw resources only with media info. */
	static void hostMedia() {
		// 5000 ms long with no preparation delay; without a provider Robolectric's player cannot
		// play raw resources.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/**
	 * The host's part: Robolectric's own WallpaperManager shadow needs a class that only SDK 36
	 * has; this one stands in for it and reports no wallpaper.
	 */
	@Implements(WallpaperManager.class)
	public static class NoWallpaper {
		@Implementation
		protected Drawable getDrawable() {
			// Every call gets null, whatever wallpaper is set.
			return null;
		}
	}

	@Test
	public void start() throws Exception {
		hostMedia();
		Context context = RuntimeEnvironment.getApplication();
		// Null if the manifest has no launcher activity, which makes the next line throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Hidden and gone views are skipped with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// App resource ids lie above 0x7f000000; framework ids and ids with no resource stay
		// unnamed, since looking them up can throw.
		if (view.getId() > 0x7f000000) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		// Empty text adds nothing to the line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof CompoundButton) {
			line += ((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
