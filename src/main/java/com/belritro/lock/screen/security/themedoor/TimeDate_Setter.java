package com.belritro.lock.screen.security.themedoor;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Puts the current time and date in the lock screen's two text views.
 */
public class TimeDate_Setter {

	private TextView tvTime, tvDate;

	public TimeDate_Setter(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	public void setTimeAndDate() {
		Date now = new Date();
		// hh is the 12-hour clock with no am/pm, so 14:05 shows as 02:05.
		tvTime.setText(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(now));
		// Day and month names follow the default locale.
		tvDate.setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
	}
}
