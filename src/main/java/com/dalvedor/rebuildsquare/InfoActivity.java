package com.dalvedor.rebuildsquare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the rules of the game; the back key finishes it and returns to the menu.
 */
public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar must be dropped before setContentView below, because Android throws if a
		// window feature is requested once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(android.os.Build.VERSION.SDK_INT >= MainMenuActivity.ANDROID_BUILD_GINGERBREAD)
		{
			setRequestedOrientation (MainMenuActivity.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setContentView(R.layout.info_layout);
	}
}
