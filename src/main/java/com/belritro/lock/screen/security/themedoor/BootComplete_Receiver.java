package com.belritro.lock.screen.security.themedoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootComplete_Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the same "SettingPreference" file that Setting_Activity writes; a missing
		// "checkboxPref" counts as enabled, so the lock starts after boot until it is switched
		// off.
		SharedPreferences preferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		if (preferences.getBoolean("checkboxPref", true)) {
			// The lock service holds the screen-off receiver that opens Start_Activity.
			Intent serviceIntent = new Intent(context, LockScreen_Service.class);
			context.startService(serviceIntent);
		}
	}
}
