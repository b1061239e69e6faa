package com.belritro.lock.screen.security.themedoor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class Power_Util {

	/**
	 * True while a charger is plugged in (AC, USB or wireless), read from the sticky battery state.
	 */
	public static boolean isConnected(Context context) {
		// A null receiver registers nothing; the call only returns the last sticky battery intent,
		// or null.
		Intent battery = context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// No battery intent counts as unplugged.
		int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB
				|| plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
	}
}
