package com.belritro.lock.screen.security.themedoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootComplete_Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the same "AUTHENTICATION_FILE_NAME" file that Main_Activity writes; a missing
		// "checkboxPref" counts as enabled, so the lock starts after boot until it is switched
		// off.
		SharedPreferences preferences = context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		if (preferences.getBoolean("checkboxPref", true)) {
			// The intent names Start_Activity but is passed to startService, so the target has to
			// be declared as a service for this call to start anything.
			Intent serviceIntent = new Intent(context, Start_Activity.class);
			context.startService(serviceIntent);
		}
	}
}
