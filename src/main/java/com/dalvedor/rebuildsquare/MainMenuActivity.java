/*
 * Runs the menu screen. It picks a layout by screen width, restores the difficulty choice from
 * intent extras, loads a banner ad, and starts SurfaceActivity with the chosen difficulty. It owns
 * the looping menu music and the sound and vibration toggles, which are kept as static flags. The
 * music player is created in onResume and released in onPause; the toggles stop it or replace it.
 */
package com.dalvedor.rebuildsquare;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenuActivity extends Activity {
	/**
	 * Literal values compared with SDK_INT and passed to setRequestedOrientation.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private static MediaPlayer musicPlayer = null; 			
	
	/**
	 * Static, so the choices outlive this activity; MainGamePanel reads SOUND_ON before playing
	 * its clock sound.
	 */
	public static boolean VIBRATION_ON = true;
	public static boolean SOUND_ON = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);						
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if(android.os.Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
		{
	        setRequestedOrientation (SCREEN_ORIENTATION_SENSOR_LANDSCAPE);				
		}
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		View inflatedView;
		// The layout is inflated into the first child of the content frame and attached to it
		// before being set as the content view.
		ViewGroup viewGroup = ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
		// Width chooses the layout: 480 px is small, 720 is medium, 1080 is large.
		if(displaymetrics.widthPixels < 500)
		{
			inflatedView = inflater.inflate(R.layout.menu_layout_small, viewGroup, true);						
		}
		else if(displaymetrics.widthPixels < 900)
		{
			inflatedView = inflater.inflate(R.layout.menu_layout_medium, viewGroup, true);			
		}
		else
		{
			inflatedView = inflater.inflate(R.layout.menu_layout_large, viewGroup, true);
		}
		
		setContentView(inflatedView);
	    	    	    
		Bundle extras = getIntent().getExtras();
        if(extras !=null)		    
        {
        	// getInt returns 0 when a key is absent, so END_GAME finishes the menu only when it is
        	// exactly 1.
        	if (extras.getInt("END_GAME") == 1)
        	{
        		finish();
        	}
        	RadioGroup difficultyRadioGroup = (RadioGroup) findViewById(R.id.difficultyRadioGroup);
        	// A missing DIFFICULTY reads as 0, matches no constant and reaches the last branch,
        	// which checks strong.
        	int difficulty = extras.getInt("DIFFICULTY");
            if(difficulty == MainGamePanel.EASY)
            {
            	difficultyRadioGroup.check(R.id.easy);            	
            }
            else if(difficulty == MainGamePanel.MEDIUM)
            {
            	difficultyRadioGroup.check(R.id.medium);            	
            }
            else if(difficulty == MainGamePanel.HARD)
            {
            	difficultyRadioGroup.check(R.id.hard);            	
            }
            else
            {
            	difficultyRadioGroup.check(R.id.strong);            	
            }
        }
        
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        						.addTestDevice("YOUR_TEST_DEVICE_ID")
        						.build();
        adView.loadAd(adRequest);		
	}
	
	public void playGame(View view)
	{
		// Menu music is stopped before the game starts.
		if (musicPlayer != null)
		{
			musicPlayer.stop(); 
		}
		
		RadioGroup groupRB = (RadioGroup) findViewById(R.id.difficultyRadioGroup);
		int checkedId =  groupRB.getCheckedRadioButtonId();
		RadioButton rbSelect = (RadioButton) findViewById(checkedId);
		Bundle extras = new Bundle();
		// Each radio button carries a tag from "0" to "3" that maps to EASY through STRONG; any
		// other tag leaves DIFFICULTY out of the extras.
		switch(Integer.parseInt(rbSelect.getTag().toString()))
		{
			case 0: extras.putInt("DIFFICULTY", MainGamePanel.EASY); break;
			case 1: extras.putInt("DIFFICULTY", MainGamePanel.MEDIUM); break;
			case 2: extras.putInt("DIFFICULTY", MainGamePanel.HARD); break;
			case 3: extras.putInt("DIFFICULTY", MainGamePanel.STRONG); break;
		}		   			
		Intent intent = new Intent(view.getContext(), SurfaceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        view.getContext().startActivity(intent);		
	}		
	
	@Override
	public void onResume() {
		
		// The icon follows the static flag, whose value may have been set by an earlier instance
		// of this activity.
		if(SOUND_ON)
		{
			ImageView imageSoundOn = (ImageView)findViewById(R.id.musiconoff);
			imageSoundOn.setImageResource(R.drawable.musicon);
		}
		else
		{
			ImageView imageSoundOn = (ImageView)findViewById(R.id.musiconoff);
			imageSoundOn.setImageResource(R.drawable.musicoff);
		}
		
		// A new looping player is created on every resume; onPause stops and releases it.
		if(SOUND_ON)
		{		
			musicPlayer = MediaPlayer.create (this, R.raw.musica);  
			if(musicPlayer != null)
	    	{
				musicPlayer.setLooping(true);
				musicPlayer.start(); 
	    	}
		}
		
		super.onResume();		
	}
	    
	@Override
	public void onPause() {
		if (musicPlayer != null) 
		{
			musicPlayer.stop(); 
			musicPlayer.release();
			musicPlayer = null;
		}		
		super.onPause();
	}
	
	/**
	 * Flips only the flag and its icon; no player is involved.
	 */
	public void changeVibrationStatus(View view)
	{
		if(VIBRATION_ON)
		{
			ImageView imageVibrationOn = (ImageView)findViewById(R.id.vinbrationonoff);
			imageVibrationOn.setImageResource(R.drawable.vibrationoff);
			VIBRATION_ON = false;
		}
		else
		{			
			ImageView imageVibrationOn = (ImageView)findViewById(R.id.vinbrationonoff);
			imageVibrationOn.setImageResource(R.drawable.vibrationon);
			VIBRATION_ON = true;
		}
	}
	
	public void changeMusicStatus(View view)
	{
		if(SOUND_ON)
		{
			ImageView imageSoundOn = (ImageView)findViewById(R.id.musiconoff);
			imageSoundOn.setImageResource(R.drawable.musicoff);
			SOUND_ON = false;
			// The player is stopped but kept; onPause or turning sound back on releases it.
			if (musicPlayer != null)
			{
				musicPlayer.stop(); 
			}
		}
		else
		{			
			ImageView imageSoundOn = (ImageView)findViewById(R.id.musiconoff);
			imageSoundOn.setImageResource(R.drawable.musicon);
			SOUND_ON = true;
			if (musicPlayer != null)
			{
				// The previous player is released before a new one replaces it.
				musicPlayer.release();
			}
			musicPlayer = MediaPlayer.create (this, R.raw.musica);  
			if(musicPlayer != null)
	    	{
				musicPlayer.setLooping(true);
				musicPlayer.start(); 
	    	}
		}
	}
	
	public void exitGame(View view)
	{		
		finish();
	}
	
	public void infoGame(View view)
	{		
		Intent intent = new Intent(view.getContext(), InfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        view.getContext().startActivity(intent);				
	}
	
}
