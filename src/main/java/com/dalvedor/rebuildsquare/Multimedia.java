/*
 * Decodes and scales every bitmap the game draws and stores them in static fields. It also gets
 * the vibrator service and builds a SoundPool. SurfaceActivity.SCREEN_WIDTH and SCREEN_HEIGHT must
 * be set before construction, because all sizes come from them. Cell and MainGamePanel read these
 * fields, which stay null until the constructor runs. Each construction decodes afresh and
 * overwrites the earlier bitmaps. The class extends View and reads its resources through
 * getResources().
 */
package com.dalvedor.rebuildsquare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;

import java.util.HashMap;

/**
 * Silences lint warnings about a custom View without the usual constructors and about a HashMap
 * keyed by Integer.
 */
@SuppressLint({ "ViewConstructor", "UseSparseArrays" })
public class Multimedia extends View {

	// Static and shared with Cell and MainGamePanel; each is null until the constructor assigns
	// it.
	public static Bitmap paper = null,
						  play = null,
						  restart = null,
						  square1 = null,
						  square2 = null,
						  square3 = null,
						  square4 = null,
						  square5 = null,
						  square6 = null,
						  square7 = null,
						  square8 = null,
						  square9 = null,
						  square10 = null,
						  square11 = null,
						  square12 = null,
						  square13 = null,
						  square14 = null,
						  square15 = null,
						  backText = null,
						  wallVertical = null, wallHorizontal = null;
	// Both are stored statically so other classes can use them after construction.
	public static Vibrator vibe = null;
	public static SoundPool soundPool = null;
    
	public static Bitmap star1 = null,
			 			 star2 = null,
			 			 star3 = null,
			 			 star4 = null;
	
	public Multimedia(Context context) {
		super(context);
		vibe = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		
		backText = BitmapFactory.decodeResource(this.getResources(), R.drawable.backtext);
		// Scaled to three quarters of the screen in each direction; a 1280x720 screen gives
		// 960x540.
		backText = Bitmap.createScaledBitmap(backText, (int)(SurfaceActivity.SCREEN_WIDTH * 0.75f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.75f), true);
		
		// Left at its decoded size; MainGamePanel stretches it into a full-screen rectangle when
		// drawing.
		paper = BitmapFactory.decodeResource(this.getResources(), R.drawable.backmineslarge);
		
		square1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square1);
		// Each square is a tenth of the screen width on both sides, so 1280 gives 128x128; Cell
		// then draws it into its own rectangle.
		square1 = Bitmap.createScaledBitmap(square1, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square2);
		square2 = Bitmap.createScaledBitmap(square2, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square3);
		square3 = Bitmap.createScaledBitmap(square3, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square4);
		square4 = Bitmap.createScaledBitmap(square4, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square5);
		square5 = Bitmap.createScaledBitmap(square5, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square6);
		square6 = Bitmap.createScaledBitmap(square6, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square7 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square7);
		square7 = Bitmap.createScaledBitmap(square7, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square8 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square8);
		square8 = Bitmap.createScaledBitmap(square8, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square9 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square9);
		square9 = Bitmap.createScaledBitmap(square9, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square10 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square10);
		square10 = Bitmap.createScaledBitmap(square10, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square11 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square11);
		square11 = Bitmap.createScaledBitmap(square11, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square12 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square12);
		square12 = Bitmap.createScaledBitmap(square12, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square13 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square13);
		square13 = Bitmap.createScaledBitmap(square13, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square14 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square14);
		square14 = Bitmap.createScaledBitmap(square14, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		square15 = BitmapFactory.decodeResource(this.getResources(), R.drawable.square15);
		square15 = Bitmap.createScaledBitmap(square15, SurfaceActivity.SCREEN_WIDTH / 10, SurfaceActivity.SCREEN_WIDTH / 10, true);
		
		wallVertical = BitmapFactory.decodeResource(this.getResources(), R.drawable.wallv);		
		// Walls are one 320th of the width thick, at least one pixel, and as long as a square.
		wallVertical = Bitmap.createScaledBitmap(wallVertical, Math.max(1, SurfaceActivity.SCREEN_WIDTH / 320), SurfaceActivity.SCREEN_WIDTH / 10, true);
		wallHorizontal = BitmapFactory.decodeResource(this.getResources(), R.drawable.wallh);
		// Same sizes as the vertical wall with the two dimensions swapped.
		wallHorizontal = Bitmap.createScaledBitmap(wallHorizontal, SurfaceActivity.SCREEN_WIDTH / 10, Math.max(1, SurfaceActivity.SCREEN_WIDTH / 320), true);
		
		star1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.star1);		
		// Stars are 8% of the screen height on each side; a height of 720 gives 57.6, which
		// truncates to 57.
		star1 = Bitmap.createScaledBitmap(star1, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), true);		
		star2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.star2);		
		star2 = Bitmap.createScaledBitmap(star2, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), true);		
		star3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.star3);		
		star3 = Bitmap.createScaledBitmap(star3, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), true);		
		star4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.star4);		
		star4 = Bitmap.createScaledBitmap(star4, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.08f), true);		
		
		play = BitmapFactory.decodeResource(this.getResources(), R.drawable.play);
		// The play button is 38% of the height and restart is 28%; a height of 720 gives 273 and
		// 201.
		play = Bitmap.createScaledBitmap(play, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.38f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.38f), true);
		restart = BitmapFactory.decodeResource(this.getResources(), R.drawable.restart);
		restart = Bitmap.createScaledBitmap(restart, (int)(SurfaceActivity.SCREEN_HEIGHT * 0.28f), (int)(SurfaceActivity.SCREEN_HEIGHT * 0.28f), true);
		
		// Plays at most 13 streams at once on the music stream; the last argument is the
		// sample-rate quality parameter.
		soundPool = new SoundPool(13, android.media.AudioManager.STREAM_MUSIC, 0);
		HashMap<Integer, Integer> soundEffectMap = new HashMap<Integer, Integer>(2);
		// load returns a sound ID immediately while decoding continues in the background; the IDs
		// are kept under keys 1 and 2.
		soundEffectMap.put(1, soundPool.load(context, R.raw.start, 1));
        soundEffectMap.put(2, soundPool.load(context, R.raw.completed, 1));         
	}
}
