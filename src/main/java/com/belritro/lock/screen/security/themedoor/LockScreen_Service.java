package com.belritro.lock.screen.security.themedoor;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is on. Screen on and off broadcasts reach only receivers registered at run
 * time, so this service holds the ScreenState_Receiver that opens the lock screen.
 */
public class LockScreen_Service extends Service {

	/**
	 * Set in onCreate and dropped in onDestroy, so screen broadcasts reach it only while the
	 * service exists.
	 */
	private ScreenState_Receiver screenState_Receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		screenState_Receiver = new ScreenState_Receiver();
		registerReceiver(screenState_Receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started, never bound, so no binder is handed out.
		return null;
	}

	@Override
	public void onDestroy() {
		// Without this the receiver outlives the service and screen off still opens the lock
		// screen.
		unregisterReceiver(screenState_Receiver);
		super.onDestroy();
	}
}
