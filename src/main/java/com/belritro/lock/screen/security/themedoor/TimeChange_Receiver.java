package com.belritro.lock.screen.security.themedoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Registered by Start_Activity for ACTION_TIME_TICK: each minute the time and date are set anew.
 */
public class TimeChange_Receiver extends BroadcastReceiver {

	private TimeDate_Setter setter;

	public TimeChange_Receiver(TextView tvTime, TextView tvDate) {
		setter = new TimeDate_Setter(tvTime, tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// TIME_TICK comes once a minute, so nothing refreshes the views between ticks.
		setter.setTimeAndDate();
	}
}
