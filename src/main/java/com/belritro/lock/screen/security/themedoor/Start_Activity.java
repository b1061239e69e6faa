/*
 * Full-screen combination lock that opens when the four seek-bar positions match a saved code.
 * onProgressChanged records each bar's position in valueofseekBar. Touching the handle reads the
 * saved code from "AUTHENTICATION_FILE_NAME" and turns the handle. On a match it plays the opening
 * animation and finishes; on a mismatch it turns the handle back. Theme and sound come from the
 * "SettingPreference" file written by Setting_Activity. Two receivers keep the clock, date and
 * battery views current until onDestroy unregisters them and releases the three players.
 */
package com.belritro.lock.screen.security.themedoor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class Start_Activity extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	ImageView lock, openscreenLock, power, doorView;
	/**
	 * Current bar positions, indexed 0 to 3 in the order first, second, thirld, four; onTouch
	 * compares these slot by slot.
	 */
	int valueofseekBar[] = new int[4];
	/**
	 * The saved code is refreshed from preferences on each handle touch. If a key is missing, the
	 * value already in that slot is kept.
	 */
	int matchvalueofseekBar[] = new int[4];
	/**
	 * prefs is the settings file, while preferences is the separate file that holds the code.
	 */
	SharedPreferences prefs;

	SeekBar firstSeekBar, secondSeekBar;
	SeekBar thirldSeekBar, fourSeekBar;

	private RelativeLayout layout;
	ImageView mylock1;
	SharedPreferences preferences;
	public Bitmap clockBitmap;
	public RelativeLayout mylock;

	/**
	 * click plays for bar moves, doorlock for the handle turn and creakingdoor for the door
	 * opening. Each one plays only when "sound" is false.
	 */
	MediaPlayer mediaPlayer, mediaPlayer1, mediaPlayer2;

	private TextView tvPower, tvDate, tvTime;
	public RelativeLayout batteryImg;
	private TimeChange_Receiver timeChange_Receiver;
	private PowerChange_Receiver powerChange_Receiver;
	/**
	 * These flags guard the unregisterReceiver calls in onDestroy.
	 */
	private boolean isTimeReceiverRegistered;
	private boolean isPowerReceiverRegistered;
	private InterstitialAd interstitialAd;

	@SuppressLint({ "CutPasteId" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags and the no-title request must come before setContentView;
		// requestWindowFeature throws once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_starlockt);

		// load interstial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		requestNewInterstitial();
		showads();

		// load banner
		AdView mAdView = findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		try {
			mAdView.loadAd(banner_adRequest);
		} catch (Exception ex) {
		}

		AdView mAdView2 = findViewById(R.id.adView2);
		AdRequest banner_adReques = new AdRequest.Builder().build();
		try {
			mAdView2.loadAd(banner_adReques);
		} catch (Exception ex) {
		}

		lock = findViewById(R.id.lock);
		doorView = findViewById(R.id.doorView);

		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		openscreenLock = findViewById(R.id.openscreenLock);

		power = findViewById(R.id.power);

		// Themes 1 to 4 each pick a different door image and share the same lock and handle
		// images. An unset value counts as theme 1, and any other number keeps the layout's
		// images.
		if (prefs.getInt("selecttheme", 1) == 1) {
			doorView.setImageResource(R.drawable.door_innerpart);
			lock.setImageResource(R.drawable.lock);
			openscreenLock.setImageResource(R.drawable.handle);
		}
		if (prefs.getInt("selecttheme", 1) == 2) {
			doorView.setImageResource(R.drawable.door_innerpart1);
			lock.setImageResource(R.drawable.lock);
			openscreenLock.setImageResource(R.drawable.handle);
		}
		if (prefs.getInt("selecttheme", 1) == 3) {
			doorView.setImageResource(R.drawable.door_innerpart2);
			lock.setImageResource(R.drawable.lock);
			openscreenLock.setImageResource(R.drawable.handle);
		}
		if (prefs.getInt("selecttheme", 1) == 4) {
			doorView.setImageResource(R.drawable.door_innerpart3);
			lock.setImageResource(R.drawable.lock);
			openscreenLock.setImageResource(R.drawable.handle);
		}

		// This file holds the code under firstSeekBar, secondSeekBar, thirldSeekBar and
		// fourSeekBar; this activity only reads those keys.
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				MODE_PRIVATE);

		layout = findViewById(R.id.mylock);
		mylock1 = findViewById(R.id.mylock1);

		clockBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.handle);
		openscreenLock.setOnTouchListener(this);

		mediaPlayer = MediaPlayer.create(this, R.raw.click);
		mediaPlayer1 = MediaPlayer.create(this, R.raw.doorlock);
		mediaPlayer2 = MediaPlayer.create(this, R.raw.creakingdoor);

		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		fourSeekBar = findViewById(R.id.fourSeekBar);

		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);

		// The slots are seeded from the layout, so a handle touch before any bar moves compares
		// the bars' initial progress.
		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		tvTime = findViewById(R.id.tv_time);
		tvPower = findViewById(R.id.tv_power);
		tvDate = findViewById(R.id.tv_date);
		batteryImg = findViewById(R.id.batteryImg);

		// mylock refers to the same view as batteryImg.
		mylock = findViewById(R.id.batteryImg);

		Typeface typeface = Typeface
				.createFromAsset(getAssets(), "abc.ttf");
		Typeface typeface1 = Typeface.createFromAsset(getAssets(),
				"VERDANA.TTF");
		tvTime.setTypeface(typeface);
		tvTime.setTextColor(Color.GREEN);
		tvTime.setTextSize(50);

		tvDate.setTypeface(typeface1);
		tvDate.setTextSize(17);
		tvDate.setTextColor(Color.parseColor("#2E9CFA"));

		tvPower.setTypeface(typeface1);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		tvPower.setTypeface(typeface1);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		// time Change
		IntentFilter iFilter = new IntentFilter();
		// TIME_TICK arrives once a minute, so TimeDate_Setter below fills the views at once
		// instead of waiting for the first tick.
		iFilter.addAction(Intent.ACTION_TIME_TICK);

		timeChange_Receiver = new TimeChange_Receiver(tvTime, tvDate);
		registerReceiver(timeChange_Receiver, iFilter);
		isTimeReceiverRegistered = true;

		TimeDate_Setter setter = new TimeDate_Setter(tvTime, tvDate);
		setter.setTimeAndDate();

		// power Change
		IntentFilter pFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		pFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

		powerChange_Receiver = new PowerChange_Receiver(tvPower, batteryImg,
				power);
		registerReceiver(powerChange_Receiver, pFilter);
		isPowerReceiverRegistered = true;

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private void showads() {
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
		else
			requestNewInterstitial();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The click plays on every progress change, including changes made in code, when sound is
		// on ("sound" false, as for the door sounds).
		if (prefs.getBoolean("sound", true) == false) {
			mediaPlayer.start();
		}
		// Stores the new position in the slot for the bar that moved. The slot order matches the
		// preference keys read in onTouch.
		switch (seekBar.getId()) {
		case R.id.firstSeekBar:
			valueofseekBar[0] = progress;
			break;

		case R.id.secondSeekBar:
			valueofseekBar[1] = progress;
			break;

		case R.id.thirldSeekBar:
			valueofseekBar[2] = progress;
			break;

		case R.id.fourSeekBar:
			valueofseekBar[3] = progress;
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Returns true only when the first entry from getRunningTasks(1) has a base activity from
	 * another package. An empty list or any exception gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {

		try {

			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName()
						.equals(context.getPackageName())) {
					return true;
				}

			}

		} catch (Exception e) {
			e.toString();
		}

		return false;

	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {

		 ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		 // Runs on every pause, before the background check below.
		 activityManager.moveTaskToFront(getTaskId(), 0);
		
		 // relaunch the lock screen if another app came to the front
		 if(isApplicationSentToBackground(this))
		 {
			 
			 // Finishes this instance and starts a new one with no transition animation, so the
			 // lock screen appears again.
			 this.finish();
			 Intent in = new Intent(getApplicationContext(), Start_Activity.class);
			 in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(in);
		 }
		super.onPause();

	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean stopEvent = false;

		// Only the three volume keys return true and are consumed; every other key returns false.
		// super.onKeyDown is not called for any key.
		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_MENU:
			stopEvent = false;
			break;

		case KeyEvent.KEYCODE_BACK:
			stopEvent = false;
			break;

		default:
			stopEvent = false;
			break;

		case KeyEvent.KEYCODE_VOLUME_UP:

			stopEvent = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:

			stopEvent = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_MUTE:

			stopEvent = true;
			break;

		}
		return stopEvent;

	}

	@Override
	public void onBackPressed() {
		// Back only shows an ad; without super.onBackPressed, the activity stays open.
		showads();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false; // Don't open, and don't pass on to super
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false stops the search key from opening search.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The flags are set only after a successful registerReceiver, so each receiver is
		// unregistered only if it was registered.
		if (isTimeReceiverRegistered) {
			unregisterReceiver(timeChange_Receiver);
		}

		if (isPowerReceiverRegistered) {
			unregisterReceiver(powerChange_Receiver);
		}

		mediaPlayer.release();
		mediaPlayer1.release();
		mediaPlayer2.release();

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.openscreenLock:

			try {
				// The current wallpaper is placed behind the door so it shows once the door layout
				// is hidden. If this fails, the error is ignored and the old background stays.
				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(this);
				Drawable wallpaperDrawable = wallpaperManager.getDrawable();
				mylock1.setBackgroundDrawable(wallpaperDrawable);

			} catch (Exception e) {

			}

			// For example, a saved code of 3,1,4,1 with the bars at 3,1,4,1 matches. If any one
			// slot differs, the else branch runs.
			matchvalueofseekBar[0] = preferences.getInt("firstSeekBar",
					matchvalueofseekBar[0]);
			matchvalueofseekBar[1] = preferences.getInt("secondSeekBar",
					matchvalueofseekBar[1]);
			matchvalueofseekBar[2] = preferences.getInt("thirldSeekBar",
					matchvalueofseekBar[2]);
			matchvalueofseekBar[3] = preferences.getInt("fourSeekBar",
					matchvalueofseekBar[3]);

			if (prefs.getBoolean("sound", true) == false) {
				mediaPlayer1.start();
			}

			// Turns the handle from 0 to 30 degrees over 500 ms around x 0 and 70% of its height.
			// Fill-after keeps it turned, and the mismatch branch turns it back from 30 to 0.
			RotateAnimation anim = new RotateAnimation(0.0f, 30.0f,
					Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0.7f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(500);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			openscreenLock.startAnimation(anim);

			if (matchvalueofseekBar[0] == valueofseekBar[0]
					&& matchvalueofseekBar[1] == valueofseekBar[1]
					&& matchvalueofseekBar[2] == valueofseekBar[2]
					&& matchvalueofseekBar[3] == valueofseekBar[3]) {

				Toast.makeText(getApplicationContext(), "Password Match",
						Toast.LENGTH_SHORT).show();
				final Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.animation);

				// creakingdoor starts with the door animation, and finish waits for onAnimationEnd
				// so the whole animation is seen.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						if (prefs.getBoolean("sound", true) == false) {
							mediaPlayer2.start();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						Start_Activity.this.finish();
					}
				});
				layout.startAnimation(animation);
				// The layout is hidden right after its animation starts; the activity itself
				// finishes only in onAnimationEnd.
				layout.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(), "Password Not Match",
						Toast.LENGTH_SHORT).show();
				RotateAnimation anim1 = new RotateAnimation(30, 0,
						Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF,
						0.7f);
				anim1.setInterpolator(new LinearInterpolator());
				anim1.setDuration(500);
				anim1.setFillEnabled(true);
				anim1.setFillAfter(true);
				openscreenLock.startAnimation(anim1);
			}
		}

		// There is no filter on the event action, so each touch event delivered here runs the
		// whole check. Returning false reports the touch as not consumed.
		return false;
	}
}
