/*
 * Opens Start_Activity when the screen turns off or after boot, and records the last screen state
 * in a static flag.
 */
package com.belritro.lock.screen.security.themedoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenState_Receiver extends BroadcastReceiver {


	/**
	 * Static so other code can read it without an instance; it starts as true.
	 */
	public static boolean wasScreenOn=true;

	@Override
    public void onReceive(Context context, Intent intent) {


	  if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

	   wasScreenOn = false;

	      Intent i = new Intent(context, Start_Activity.class);
	   // The new-task flag is needed because the receiver's context is not an activity.
	   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   context.startActivity(i);

	  } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

	   wasScreenOn = true;

			Intent i = new Intent(context, Start_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	  }
	else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
		Intent i = new Intent(context, Start_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	}


}
