/*
 * Updates a battery display from ACTION_BATTERY_CHANGED broadcasts. A text view shows the level as
 * a percentage, and a layout background shows one of ten level images or, while charging, an
 * animation. The views come in through the constructor, so the receiver must be registered at
 * runtime by code that holds those views.
 */
package com.belritro.lock.screen.security.themedoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PowerChange_Receiver extends BroadcastReceiver{

	Context context;

	private TextView tvPower;
	private ImageView chargeIcon;

	CountDownTimer countDownTimer;
	/**
	 * Ten images, one for each 10% step of the level.
	 */
	private int[] imageArray = {R.drawable.bet_1  ,R.drawable.bet_2,R.drawable.bet_3,R.drawable.bet_4,
	R.drawable.bet_5,R.drawable.bet_6,R.drawable.bet_7,R.drawable.bet_8,R.drawable.bet_9,R.drawable.bet_10};

	private RelativeLayout batteryImg;

	public PowerChange_Receiver(TextView tvPower, RelativeLayout batteryImg,
	ImageView chargeIcon) {
	this.tvPower=tvPower;
	this.batteryImg=batteryImg;
	this.chargeIcon=chargeIcon;
	}


	@Override
	public void onReceive(Context context, Intent intent) {

	this.context = context;
	if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
	  int level = intent.getIntExtra("level", 0);

	  String levelString=level+"%";

	  tvPower.setText(levelString);

	  // index into imageArray (0..9)
	  int imageIndex = level / 10;

	  if(level>=10){
		  // From 10% the index shifts down by one: 45% gives 3, which is bet_4, and 100% gives 9,
		  // which is bet_10.
		  imageIndex = (level / 10) -1;
	  }


	  // The charge icon and animation appear only when Power_Util.isConnected returns true.
	  if(Power_Util.isConnected(context)){
	  chargeIcon. setVisibility(View.VISIBLE);

	   if(level==100){
	    batteryImg.setBackgroundResource(R.drawable.bet_10);
	   }
	   else {
	   animationFunction();
	}
	}
	  else{
	   chargeIcon. setVisibility(View.GONE);
	   batteryImg.setBackgroundResource(imageArray[imageIndex]);
	  }

	}
	}


	void animationFunction(){
	// The cast below requires R.anim.movie to inflate as an AnimationDrawable.
	batteryImg.setBackgroundResource(R.anim.movie);

	AnimationDrawable anim = (AnimationDrawable) batteryImg.getBackground();
	anim.start();

	}


}
