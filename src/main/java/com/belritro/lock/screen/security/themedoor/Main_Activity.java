/*
 * Lets the user set or change a four-bar combination lock whose values are kept in the
 * "AUTHENTICATION_FILE_NAME" preferences. The "whichactivity" extra picks the flow: "1st" captures
 * an entry and then confirms it, while "2nd" first checks the stored combination and then captures
 * and confirms a new one. onProgressChanged keeps valueofseekBar in step with every bar. The OK
 * click listener compares the bars against matchvalueofseekBar, and the flags confirming, ok and
 * capturingNewEntry carry its progress from one click to the next. The activity also loads ads,
 * applies the door theme from "SettingPreference", starts LockScreen_Service and closes itself
 * when a call goes off hook.
 */
package com.belritro.lock.screen.security.themedoor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Main_Activity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Bars map to index 0 to 3 in that order in both int arrays.
     */
    SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;
    MediaPlayer mediaPlayer;
    SharedPreferences preferences, prefs;
    Bundle extras;
    int value = 0;
    /**
     * valueofseekBar holds the live position of each bar. matchvalueofseekBar holds what the bars
     * are compared against: the first entry, or in "2nd" mode the stored combination and later the
     * new entry.
     */
    int[] valueofseekBar = new int[4], matchvalueofseekBar = new int[4];
    TextView okButton;
    TextView promptText;
    String whichActivity;
    /**
     * confirming drives the "1st" flow; ok turns true in the "2nd" flow once the old combination
     * has matched.
     */
    boolean confirming, ok;
    ImageView newdoor;
    Random random;
    /**
     * Used only after ok is true: true means the next click records the new entry, false means the
     * next click checks the confirmation.
     */
    boolean capturingNewEntry;
    private InterstitialAd interstitialAd;
    /**
     * Created only when the lock setting is on, so onDestroy checks it for null before
     * unregistering.
     */
    StateListener phoneStateListener;

    @SuppressLint("WorldWriteableFiles") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlock);


        //===================Ads============================
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
        requestNewInterstitial();
        // If the interstitial has not finished loading yet, this call only requests another one
        // and attaches the listener that reloads it after it closes.
        showads();

        AdView adView = findViewById(R.id.adView);

        // Request for Ads
        AdRequest banner_adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        try{
            // Load failures are swallowed so a banner problem does not stop the rest of the setup.
            adView.loadAd(banner_adRequest);
        }
        catch (Exception e){

        }

        AdView adView2 = findViewById(R.id.adView2);

        // Request for Ads
        AdRequest banner_adReques = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        try{
            adView2.loadAd(banner_adReques);
        }
        catch (Exception e){

        }
//======================================================



        confirming = false;
        capturingNewEntry=false;
        // The combination lives under four int keys in this file, while prefs is the settings file
        // that BootComplete_Receiver also reads.
        preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME", MODE_PRIVATE);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        // A single editor created here is captured by the click listener and used by both save
        // paths.
        SharedPreferences.Editor editor = preferences.edit();
        firstSeekBar = findViewById(R.id.firstSeekBar);
        secondSeekBar = findViewById(R.id.secondSeekBar);
        thirldSeekBar = findViewById(R.id.thirldSeekBar);
        newdoor = findViewById(R.id.newdoor);
        fourSeekBar = findViewById(R.id.fourSeekBar);
        // The click sound is reused on every progress change and released in onDestroy.
        mediaPlayer = MediaPlayer.create(Main_Activity.this, R.raw.click);
        extras = getIntent().getExtras();
        okButton = findViewById(R.id.imageView1);
        promptText = findViewById(R.id.imageView3);
        //The following code check whether you are setting the Lock Screen or you resetting the Password
        if (extras != null) {
            whichActivity = extras.getString("whichactivity");
            ok = false;
            // Any value other than "1st" gets the old-password prompt, but the click listener acts
            // only on "1st" and "2nd".
            if (whichActivity.equals("1st")) {
                promptText.setText("Please Enter the New\nLock Combination");
            } else {
                promptText.setText("Please Enter the Old\nPassword Combination");
            }
        }
        // Seeds the live array with the bars' starting positions so it matches the screen before
        // the first drag.
        valueofseekBar[0] = firstSeekBar.getProgress();
        valueofseekBar[1] = secondSeekBar.getProgress();
        valueofseekBar[2] = thirldSeekBar.getProgress();
        valueofseekBar[3] = fourSeekBar.getProgress();
        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
        thirldSeekBar.setOnSeekBarChangeListener(this);
        fourSeekBar.setOnSeekBarChangeListener(this);
        //setting which theme is set by user........
        if (prefs.getInt("selecttheme", 1) == 1) {
            newdoor.setImageResource(R.drawable.door_innerpart);
        } else if (prefs.getInt("selecttheme", 1) == 2) {
            newdoor.setImageResource(R.drawable.door_innerpart1);
        } else if (prefs.getInt("selecttheme", 1) == 3) {
            newdoor.setImageResource(R.drawable.door_innerpart2);
        } else if (prefs.getInt("selecttheme", 1) == 4) {
            newdoor.setImageResource(R.drawable.door_innerpart3);
        }
        // A "kill" value of 0 calls finish, but the rest of onCreate still runs because finish
        // only schedules the close.
        if (getIntent() != null && getIntent().hasExtra("kill")) {
            if (getIntent().getExtras().getInt("kill") == 0) {
                finish();
            }
        }
        // Uses the same default of true as BootComplete_Receiver. Failures while starting the
        // service or registering the listener are swallowed.
        try {
            if (prefs.getBoolean("checkboxPref", true)) {
                startService(new Intent(Main_Activity.this, LockScreen_Service.class));
                phoneStateListener = new StateListener();
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                // Call-state changes are delivered to StateListener, which closes this activity.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
        }
        //following code is to change the password
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // First setup: confirming false means the first entry is being captured, true means
                // the confirmation is being checked.
                if (whichActivity.equals("1st")) {
                    if (!confirming) {
                        matchvalueofseekBar[0] = firstSeekBar.getProgress();
                        matchvalueofseekBar[1] = secondSeekBar.getProgress();
                        matchvalueofseekBar[2] = thirldSeekBar.getProgress();
                        matchvalueofseekBar[3] = fourSeekBar.getProgress();
                        // Clearing the bars makes the confirmation start from zero. setProgress
                        // also fires onProgressChanged, so valueofseekBar drops back to zeros.
                        firstSeekBar.setProgress(0);
                        secondSeekBar.setProgress(0);
                        thirldSeekBar.setProgress(0);
                        fourSeekBar.setProgress(0);
                        confirming = true;
                        promptText.setText("Please Conform the New\nLock Combination");
                    } else {
                        // Each bar must equal the first entry; any mismatch sends the flow back to
                        // a fresh first entry with confirming reset.
                        if (firstSeekBar.getProgress() == matchvalueofseekBar[0]) {
                            if (secondSeekBar.getProgress() == matchvalueofseekBar[1]) {
                                if (thirldSeekBar.getProgress() == matchvalueofseekBar[2]) {
                                    if (fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
                                        Toast.makeText(getApplicationContext(), "Password Match",
                                                Toast.LENGTH_SHORT).show();
                                        // valueofseekBar is saved here. Because all four bars have
                                        // just matched, it equals the first entry: an entry of
                                        // 3,7,0,5 confirmed as 3,7,0,5 stores 3,7,0,5.
                                        editor.putInt("firstSeekBar", valueofseekBar[0]);
                                        editor.putInt("secondSeekBar", valueofseekBar[1]);
                                        editor.putInt("thirldSeekBar", valueofseekBar[2]);
                                        editor.putInt("fourSeekBar", valueofseekBar[3]);
                                        editor.commit();
                                        finish();
                                    } else {
                                        confirming = false;
                                        Toast.makeText(getApplicationContext(), "Password Not Match",
                                                Toast.LENGTH_SHORT).show();
                                        firstSeekBar.setProgress(0);
                                        secondSeekBar.setProgress(0);
                                        thirldSeekBar.setProgress(0);
                                        fourSeekBar.setProgress(0);
                                    }
                                } else {
                                    confirming = false;
                                    Toast.makeText(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT)
                                            .show();
                                    firstSeekBar.setProgress(0);
                                    secondSeekBar.setProgress(0);
                                    thirldSeekBar.setProgress(0);
                                    fourSeekBar.setProgress(0);
                                }
                            } else {
                                confirming = false;
                                Toast.makeText(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT)
                                        .show();
                                firstSeekBar.setProgress(0);
                                secondSeekBar.setProgress(0);
                                thirldSeekBar.setProgress(0);
                                fourSeekBar.setProgress(0);
                            }
                        } else {
                            confirming = false;
                            Toast.makeText(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT)
                                    .show();
                            firstSeekBar.setProgress(0);
                            secondSeekBar.setProgress(0);
                            thirldSeekBar.setProgress(0);
                            fourSeekBar.setProgress(0);
                        }
                    }
                } else if(whichActivity.equals("2nd")) {
                    if(!ok){
                        // Loads the stored combination into the match array. A missing key keeps
                        // the element's current value, which starts at 0.
                        matchvalueofseekBar[0] = preferences.getInt("firstSeekBar", matchvalueofseekBar[0]);
                        matchvalueofseekBar[1] = preferences.getInt("secondSeekBar", matchvalueofseekBar[1]);
                        matchvalueofseekBar[2]= preferences.getInt("thirldSeekBar", matchvalueofseekBar[2]);
                        matchvalueofseekBar[3] = preferences.getInt("fourSeekBar", matchvalueofseekBar[3]);
                        // All four bars must match. If the stored values are 2,4,6,8, only bars
                        // set to 2,4,6,8 pass; any difference leaves ok false so the user can try
                        // again.
                        if(firstSeekBar.getProgress()==matchvalueofseekBar[0] && secondSeekBar.getProgress()==matchvalueofseekBar[1] && thirldSeekBar.getProgress()==matchvalueofseekBar[2] && fourSeekBar.getProgress()==matchvalueofseekBar[3]){
                            promptText.setText("Please Enter the New Lock\nCombination");
                            Toast.makeText(getApplicationContext(), "Match old password",Toast.LENGTH_SHORT).show();
                            firstSeekBar.setProgress(0);
                            secondSeekBar.setProgress(0);
                            thirldSeekBar.setProgress(0);
                            fourSeekBar.setProgress(0);
                            ok=true;
                            // The next click captures the new combination instead of confirming it.
                            capturingNewEntry=true;
                        }
                        else {
                            // The bars are not reset on failure, so the user can adjust the
                            // current entry.
                            Toast.makeText(getApplicationContext(), "Old Password Not Match",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(ok){
                        if(capturingNewEntry){
                            // Records the new combination, which the following click must repeat.
                            matchvalueofseekBar[0] = firstSeekBar.getProgress();
                            matchvalueofseekBar[1] = secondSeekBar.getProgress();
                            matchvalueofseekBar[2] = thirldSeekBar.getProgress();
                            matchvalueofseekBar[3] = fourSeekBar.getProgress();
                            firstSeekBar.setProgress(0);
                            secondSeekBar.setProgress(0);
                            thirldSeekBar.setProgress(0);
                            fourSeekBar.setProgress(0);
                            capturingNewEntry=false;
                            promptText.setText("Please Conform the New\nLock Combination");
                        }
                        else{
                            // Confirmation must match the captured new entry; on a mismatch
                            // capturingNewEntry goes back to true so the next click captures a
                            // new entry again.
                            if(firstSeekBar.getProgress()==matchvalueofseekBar[0] && secondSeekBar.getProgress()==matchvalueofseekBar[1] && thirldSeekBar.getProgress()==matchvalueofseekBar[2] && fourSeekBar.getProgress()==matchvalueofseekBar[3]){
                                Toast.makeText(getApplicationContext(),"Your New Combination Lock has been set" , Toast.LENGTH_SHORT)
                                        .show();
                                // Both the live positions and the bars equal the confirmed new
                                // entry here, so that entry replaces the stored one.
                                editor.putInt("firstSeekBar", valueofseekBar[0]);
                                editor.putInt("secondSeekBar", valueofseekBar[1]);
                                editor.putInt("thirldSeekBar", valueofseekBar[2]);
                                editor.putInt("fourSeekBar", valueofseekBar[3]);
                                editor.commit();
                                finish();
                            }
                            else{
                                confirming = false;
                                Toast.makeText(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT)
                                        .show();
                                firstSeekBar.setProgress(0);
                                secondSeekBar.setProgress(0);
                                thirldSeekBar.setProgress(0);
                                fourSeekBar.setProgress(0);
                                capturingNewEntry=true;
                            }
                        }
                    }
                }
            }
        });
    }

    //request and ad........
    private void requestNewInterstitial() {
        // Each call builds a fresh request. This runs at creation, whenever showads finds nothing
        // loaded, and after an interstitial closes.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);

    }

    //show ads method called fro mainActivity only
    private void showads() {
        // Shows the interstitial only when one has finished loading. The listener below is set
        // again on every call and replaces the previous one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestNewInterstitial();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preloads the next interstitial as soon as the shown one closes.
                requestNewInterstitial();
            }

        });
    }
    //=================MainActivity Ad End========================

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The click plays only when "sound" is stored as false. A missing key counts as true, so
        // no sound plays by default.
        if (prefs.getBoolean("sound", true) == false) {
            mediaPlayer.start();
        }
        // Stores the new position in the bar's slot. Programmatic setProgress(0) resets also
        // arrive here, so the array follows every change.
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
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Declared as an inner class so it can call finish on the enclosing activity.
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Only the off-hook state is handled; ringing and idle states are ignored.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

    }

    /**
     * Stops call-state delivery so the telephony service no longer holds the listener, then frees
     * the click player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
        mediaPlayer.release();
    }

    @Override public void onBackPressed() {
        // Runs before super so that a loaded interstitial is shown as the activity closes.
        showads();
        super.onBackPressed();
    }

}
