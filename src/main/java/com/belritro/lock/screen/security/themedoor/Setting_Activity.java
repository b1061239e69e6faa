/*
 * Settings screen that stores lock-screen options in the "SettingPreference" file and acts on
 * them. The enable checkbox writes "checkboxPref". Once "firstvalue" is set, it also starts or
 * stops LockScreen_Service through turnOnOffLockScreen. The first toggle instead opens
 * Main_Activity with "1st" and sets both flags without touching the service. The sound button
 * flips "sound", which Start_Activity reads to decide whether to play its clips, and almost every
 * action also calls showads to show or reload the interstitial.
 */
package com.belritro.lock.screen.security.themedoor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting_Activity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Start_Activity opens the same "SettingPreference" file to read "sound" and "selecttheme", so
	 * key names here must match that class.
	 */
	SharedPreferences prefs;
	CheckBox openscreenlock;
	Boolean lockEnabled;
	RelativeLayout barview, doorView, resetPassword, themeselect, password,
			relativeopenscreenlock;
	ImageView sound;
	/**
	 * One interstitial is kept for the activity's lifetime; showads and requestNewInterstitial
	 * both expect it to exist, so it must be created in onCreate before either runs.
	 */
	private InterstitialAd interstitialAd;

	int againCheck = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settinglock);

		// load interstial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		requestNewInterstitial();
		// showads also installs the AdListener, whose onAdClosed starts a new load so that another
		// ad is ready after each one is closed.
		showads();

		// load banner
		AdView mAdView = findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		// An exception from a banner load is swallowed so the settings screen still opens without
		// that banner.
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

		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

		barview = findViewById(R.id.barview);
		relativeopenscreenlock = findViewById(R.id.openscreenlock);
		password = findViewById(R.id.password);
		openscreenlock = findViewById(R.id.checkBox1);
		resetPassword = findViewById(R.id.reset);
		themeselect = findViewById(R.id.themeselect);

		sound = findViewById(R.id.sound);
		sound.setOnClickListener(this);
		themeselect.setOnClickListener(this);
		resetPassword.setOnClickListener(this);

		doorView = findViewById(R.id.doorView);

		// The listener is attached before the stored value is applied. When "checkboxPref" is
		// true, setChecked(true) changes the box from unchecked and fires onCheckedChanged as a
		// tap would. That re-saves the flag and, once "firstvalue" is set, starts the service.
		openscreenlock.setOnCheckedChangeListener(this);

		lockEnabled = prefs.getBoolean("checkboxPref", false);
		openscreenlock.setChecked(lockEnabled);

		if (prefs.getBoolean("checkboxPref", false) == false) {
			openscreenlock.setChecked(false);
		} else {
			openscreenlock.setChecked(true);
		}

		// "sound" is stored inverted: the default true means muted and shows the off image, while
		// false means sounds play and shows the on image.
		if (prefs.getBoolean("sound", true) == false) {
			sound.setBackgroundResource(R.drawable.on);
		} else {
			sound.setBackgroundResource(R.drawable.off);
		}

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only when one has finished loading; otherwise it starts another load
	 * so a later call has something to show.
	 */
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			showads();
			// "firstvalue" records that the first-time path below has already run; until then,
			// toggling never starts or stops the service.
			if (prefs.getBoolean("firstvalue", false) == true) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("checkboxPref", isChecked);
				editor.commit();
				turnOnOffLockScreen();
			} else {
				// first time: let the user set a password before enabling
				Intent i = new Intent(getApplicationContext(),
						Main_Activity.class);
				i.putExtra("whichactivity", "1st");
				startActivity(i);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("checkboxPref", isChecked);
				editor.commit();
				// Both flags are committed after Main_Activity is launched, so the next toggle
				// takes the branch above and starts or stops the service.
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.putBoolean("firstvalue", true);
				editor1.commit();
			}
			break;

		}
	}

	/**
	 * Reads the flag back from prefs rather than from the checkbox, so it must run after the
	 * commit in onCheckedChanged.
	 */
	public void turnOnOffLockScreen() {
		if (prefs.getBoolean("checkboxPref", false) == true) {
			startService(new Intent(Setting_Activity.this,
					LockScreen_Service.class));
		} else {
			stopService(new Intent(Setting_Activity.this,
					LockScreen_Service.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back opens the menu instead of finishing, because super.onBackPressed is not called.
		DialogFunct();
		showads();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.reset:
			Intent ii = new Intent(getApplicationContext(), Main_Activity.class);
			ii.putExtra("whichactivity", "2nd");
			startActivity(ii);
			showads();
			break;

		case R.id.themeselect:
			Intent i = new Intent(getApplicationContext(), Theme_Activity.class);
			startActivity(i);
			showads();
			break;

		case R.id.sound:
			showads();
			// Flips the inverted flag. True (muted) becomes false with the on image, and false
			// becomes true with the off image.
			if (prefs.getBoolean("sound", true) == true) {
				sound.setBackgroundResource(R.drawable.on);
				SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("sound", false);
				e.commit();
			} else {
				sound.setBackgroundResource(R.drawable.off);
				SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("sound", true);
				e.commit();
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ********************Screen Navigation********************//

	public void DialogFunct() {
		// Items come from R.array.dialog_array and are handled by index: 0 opens this app's store
		// page, 1 runs a publisher search, 2 shares the store link and 3 closes the activity.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setItems(R.array.dialog_array,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							
							try{
								// The market: scheme needs an app that handles it. Without one,
								// ActivityNotFoundException falls back to the web page for the
								// same package id.
								startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName())));
							}catch(ActivityNotFoundException ex){
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
							}
							
							
							break;

						case 1:
							try{
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps")));
							}catch(ActivityNotFoundException ex){
								startActivity(new Intent(Intent.ACTION_VIEW, 	Uri.parse("http://play.google.com/store/search?q=pub:Example Apps")));

							}
							break;
						case 2:
							
							android.content.Intent sharingIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									getString(R.string.app_name));
							String shareBody = getPackageName();
							sharingIntent.putExtra(
									android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+ shareBody);
							startActivity(android.content.Intent.createChooser(
									sharingIntent, "Share via"));
							showads();
							break;

						case 3:
							// This is the only way to leave this screen from the back key, since
							// onBackPressed shows this dialog instead.
							finish();
							break;

						default:
							break;
						}
					}
				});

		android.app.AlertDialog alert = builder.create();
		alert.show();
	}
}
