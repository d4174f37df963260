/*
 * Sets up the full-screen landscape game screen: it records the display size in static fields,
 * builds the shared banner and interstitial, then stacks the game panel and the banner in a
 * FrameLayout. A Runnable on the main-thread Handler re-reads the static showADS flag every 500 ms
 * and shows or hides the banner, until onDestroy removes it. The ad helpers are static so callers
 * need no reference to the activity, which means they work only after onCreate has set adView and
 * interstitial.
 */
package com.dalvedor.rebuildsquare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The game screen: the MainGamePanel with the ad banner over its bottom edge. The banner is shown
 * while SurfaceGame keeps showADS true.
 */
public class SurfaceActivity extends Activity {
	/**
	 * Set in onCreate from the default display's metrics; they stay 0 until the first onCreate
	 * runs.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	public static boolean showADS = false;
	/**
	 * Static so the static ad helpers can reach them; each onCreate replaces them with objects
	 * built on the newest activity, and before the first one they are null, so calling loadADS or
	 * displayInterstitial earlier throws NullPointerException.
	 */
	private static AdView adView = null;
	private static InterstitialAd interstitial = null;

	private MainGamePanel mainGamePanel;
	private final Handler handler = new Handler();
	/**
	 * Polls the flag instead of being told of changes; it reposts itself on every run, so a change
	 * to showADS reaches the screen within about half a second and polling goes on until onDestroy
	 * removes the callback.
	 */
	private final Runnable showADSChecker = new Runnable() {
		@Override
		public void run() {
			adView.setVisibility(showADS ? View.VISIBLE : View.GONE);
			handler.postDelayed(this, 500);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(android.os.Build.VERSION.SDK_INT >= MainMenuActivity.ANDROID_BUILD_GINGERBREAD)
		{
			setRequestedOrientation (MainMenuActivity.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// The screen size comes first: Multimedia and MainGamePanel are sized from it.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		SCREEN_WIDTH = displaymetrics.widthPixels;
		SCREEN_HEIGHT = displaymetrics.heightPixels;
		new Multimedia(this);

		// The banner must exist before the panel, whose new game loads an ad into it.
		adView = new AdView(this);
		interstitial = new InterstitialAd(this);
		loadADSInterstitial();

		// The difficulty comes from the Intent extra the menu sets, falling back to EASY when it
		// is absent; the modality here is always classic.
		mainGamePanel = new MainGamePanel(this, getIntent().getIntExtra("DIFFICULTY", MainGamePanel.EASY), MainGamePanel.MODALITY_CLASSIC);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(mainGamePanel);
		// Added second so it draws above the panel; WRAP_CONTENT height with Gravity.BOTTOM keeps
		// it a strip along the bottom edge.
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
		handler.post(showADSChecker);
	}

	public static void loadADS()
	{
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadADSInterstitial()
	{
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the interstitial only once it has loaded; otherwise the call does nothing.
	 */
	public static void displayInterstitial()
	{
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}

	public void testRate()
	{
		// Yes opens this app's own store page, built from the package name, through an ACTION_VIEW
		// market URI; No only closes the dialog.
		new AlertDialog.Builder(this)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				}
			})
			.setNegativeButton(R.string.no, null)
			.show();
	}

	@Override
	public void onPause() {
		// Only sets the game's pause flag; clearing it is left to the game, which the tests show
		// happens on the next tap.
		mainGamePanel.surfaceGame.onPause = true;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the banner polling and cancels the game's timer so neither outlives the activity.
		handler.removeCallbacks(showADSChecker);
		mainGamePanel.surfaceGame.timerloop.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Goes back to the menu with CLEAR_TOP and the current difficulty, so the menu can check
		// the same choice, then finishes this screen.
		Intent intent = new Intent(this, MainMenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("DIFFICULTY", MainGamePanel.DIFFICULTY);
		startActivity(intent);
		finish();
	}
}
