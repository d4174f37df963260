/*
 * Hosts the game on a SurfaceView. It records difficulty and mode in static fields, builds a
 * SurfaceGame for game state, and builds a MainThread that repeatedly calls render. Surface
 * creation starts the thread and the clock sound; surface destruction releases the sound, then
 * stops and joins the thread. Touch actions are forwarded to SurfaceGame according to their type.
 */
package com.dalvedor.rebuildsquare;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback{

	public static final int MODALITY_CLASSIC = 1;
	public static final int MODALITY_EVOLUTION = 2;
    /**
     * Static, so every class in the process reads the current mode without needing a panel
     * reference.
     */
    public static int MODALITY = MODALITY_CLASSIC;
    
    public static final int EASY   = 1;
	public static final int MEDIUM = 2;
	public static final int HARD   = 3;
	public static final int STRONG = 4;
    public static int DIFFICULTY = EASY;

	private Rect dest;
	public MainThread thread = null;
	public SurfaceGame surfaceGame;
	
	public SurfaceActivity surfaceActivity;
	
	public MainGamePanel(SurfaceActivity context, int difficulty, int modality) {
		super(context);					
		getHolder().addCallback(this);
		
		surfaceActivity = context;

		//Set difficulty of game		
		setDifficulty(difficulty, modality);
		
		// Full-screen destination for the background; SurfaceActivity.SCREEN_WIDTH and
		// SCREEN_HEIGHT must already be set.
		dest = new Rect(0, 0, SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT);
		surfaceGame = new SurfaceGame(this);		
		thread = new MainThread(getHolder(), this);

		setFocusable(true);
	}

	public void setDifficulty(int difficulty, int modality)
	{
		MainGamePanel.DIFFICULTY = difficulty;
		// Any modality other than CLASSIC, such as 0 or 7, becomes EVOLUTION.
		if(modality == MainGamePanel.MODALITY_CLASSIC)
		{
			MainGamePanel.MODALITY = MainGamePanel.MODALITY_CLASSIC;
		}
		else
		{
			MainGamePanel.MODALITY = MainGamePanel.MODALITY_EVOLUTION;
		}
	}
		
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			getHolder().setFormat(PixelFormat.RGBA_8888);
        }				
	}

	@Override
	public void surfaceCreated (SurfaceHolder holder ) { 
		// isAlive is false both for the unstarted thread from the constructor and for one that has
		// finished, so either is replaced; a Thread may be started only once.
		if (!thread.isAlive()) {
			thread = new MainThread(getHolder(), this);
		}
		thread.setThreadActive(true);	    
	    thread.start();
		
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			getHolder().setFormat(PixelFormat.RGBA_8888);
        }
	    
	    if(MainMenuActivity.SOUND_ON)
	    {
		    // The player is created lazily and kept until surfaceDestroyed releases it and clears
		    // it to null.
		    if(SurfaceGame.getMultimediaGame() == null)
		    {
		    	SurfaceGame.setMultimediaGame(MediaPlayer.create(getContext(), R.raw.clock));
		    }
			
		    SurfaceGame.getMultimediaGame().start();
	    }
	}
	
	@Override
    public void surfaceDestroyed (SurfaceHolder holder ) {     
    	
		if(SurfaceGame.getMultimediaGame()!=null)
		{
			SurfaceGame.getMultimediaGame().stop();
			SurfaceGame.getMultimediaGame().reset();
			SurfaceGame.getMultimediaGame().release();
			SurfaceGame.setMultimediaGame(null);
		}

		// Clearing the flag ends the render loop; the join is retried after interruption so the
		// thread no longer touches the surface once this returns.
		boolean retry = true;
        thread.setThreadActive(false); 
        while (retry) 
        {
            try 
            {
                thread.join();              
                retry = false;
            } 
            catch (InterruptedException e) 
            {
                //we will try it again and again...
            }
        }
    
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only UP, DOWN and MOVE are forwarded, but every event is consumed by returning true.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				surfaceGame.handleActionUp((int) event.getX(), (int) event.getY());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				try {
					surfaceGame.handleActionDown((int) event.getX(), (int) event.getY());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(event.getAction() == MotionEvent.ACTION_MOVE) {
				try {
					surfaceGame.handleActionMove((int) event.getX(), (int) event.getY());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		}
		return true;
	}

	public void render(Canvas canvas) {
		// The background goes first over the whole screen so the game is drawn on top of it.
		canvas.drawBitmap(Multimedia.paper, null, dest, null);
		
		surfaceGame.draw(canvas);
	}
}
