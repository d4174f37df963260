package com.dalvedor.rebuildsquare;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the panel as fast as it can while threadActive is true; MainGamePanel clears the flag and
 * joins this thread to stop it.
 */
public class MainThread extends Thread {
	private SurfaceHolder surfaceHolder;
	private MainGamePanel gamePanel;
	private volatile boolean threadActive;
	
	public void setThreadActive(boolean threadActive)
	{
		this.threadActive = threadActive;
	}
	
	public boolean isThreadActive()
	{
		return this.threadActive;
	}
		
	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}
	
	@Override
	public void run() {		
		while (threadActive) {
			Canvas canvas = null;
			try {
				// The inner loop carries on with drawing; the outer loop starts it again after an
				// exception, until the flag is cleared.
				while(threadActive)
				{
					canvas = surfaceHolder.lockCanvas();
					gamePanel.render(canvas);
					surfaceHolder.unlockCanvasAndPost(canvas);
					synchronized (this) { notifyAll(); }
					canvas = null;
				}
			} catch (Exception e) {} 
			finally{
				// If a frame failed after the lock, this tries to post the canvas so the surface
				// is not left locked.
				if (canvas != null) 
				{
					try {
						
						surfaceHolder.unlockCanvasAndPost(canvas);
					    synchronized (this) { notifyAll(); }

					} catch (Exception e) {	}		
				}
			}
		}
	}
}
