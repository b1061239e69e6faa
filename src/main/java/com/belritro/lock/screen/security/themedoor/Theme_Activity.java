package com.belritro.lock.screen.security.themedoor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Door picker opened from the settings' theme row. The pick is saved as "selecttheme" (1 to 4) in
 * "SettingPreference", where Start_Activity and Main_Activity read it.
 */
public class Theme_Activity extends Activity implements View.OnClickListener {

	/**
	 * Order matters: the index plus one is the saved theme, so theme3 saves 3.
	 */
	int[] themeViews = { R.id.theme1, R.id.theme2, R.id.theme3, R.id.theme4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		for (int id : themeViews) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < themeViews.length; i++) {
			if (v.getId() == themeViews[i]) {
				SharedPreferences.Editor editor = getSharedPreferences("SettingPreference",
						MODE_PRIVATE).edit();
				editor.putInt("selecttheme", i + 1);
				// commit writes synchronously, so the pick is on disk before the picker finishes.
				editor.commit();
				finish();
			}
		}
	}
}
