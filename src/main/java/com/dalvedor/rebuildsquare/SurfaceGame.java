/*
 * Runs one round of a color-group puzzle drawn on an Android Canvas: the grid is sized from screen
 * width and difficulty, filled from a Square generator, and every color group is scattered to a
 * random spot. Touch handlers pick a group by one of its cells, drag the whole group so its cells
 * keep their offsets, then snap it to the grid on release and test whether the inner board is
 * covered. draw applies pending z-order changes, then paints the board, the win or pause overlay
 * and, after a win, star particles. A Timer thread ticks each second, changing counters and ad
 * flags that draw and the handlers read.
 */
package com.dalvedor.rebuildsquare;

import static com.dalvedor.rebuildsquare.Multimedia.soundPool;
import static com.dalvedor.rebuildsquare.Multimedia.vibe;
import static com.dalvedor.rebuildsquare.SurfaceActivity.SCREEN_HEIGHT;
import static com.dalvedor.rebuildsquare.SurfaceActivity.SCREEN_WIDTH;
import static com.dalvedor.rebuildsquare.SurfaceActivity.displayInterstitial;
import static com.dalvedor.rebuildsquare.SurfaceActivity.loadADS;
import static com.dalvedor.rebuildsquare.SurfaceActivity.loadADSInterstitial;
import static com.dalvedor.rebuildsquare.SurfaceActivity.showADS;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SurfaceGame  {  

	/**
	 * Static, so every instance shares it; testIfGameCompleted sets it on a win and startNewGame
	 * clears it. While it is true the timer stops counting elapsedTime and touches no longer pick
	 * groups.
	 */
	public static boolean foundSolutionGame = false;
	/**
	 * Looping clock sound created in initialize when sound is on, kept static and reached through
	 * the getter and setter below.
	 */
	private static MediaPlayer mediasound = null;
	public static int countInterstitial = 0;
	
	private int FONT_SIZE1;
	private int FONT_SIZE2;
	/**
	 * dimensionWidth and dimensionHeight count grid cells, and unitX and unitY give one cell's
	 * size in pixels; startNewGame sets all four.
	 */
	private int unitX, unitY, dimensionWidth, dimensionHeight;	
	private ParticleSystem particleStarSystem1 = null;		
	private ParticleSystem particleStarSystem2 = null;
	private ParticleSystem particleStarSystem3 = null;	
	private ParticleSystem particleStarSystem4 = null;	
	private boolean startParticles = false;
	

	public Timer timerloop = new Timer();
	private Random rand = new Random();
	private Rect bounds = new Rect();
	/**
	 * Indexed [column][row]. Only columns below dimensionWidth-columnsReduced hold cells, and the
	 * playable board is columns [columnsReduced, dimensionWidth-columnsReduced) by rows
	 * [rowsReduced, dimensionHeight-rowsReduced).
	 */
	private Cell[][] mixedBlendCells;   
	private final Paint frameBackgroundPaint = new Paint(), frameBorderPaint = new Paint();
	private final Paint titlePaint = new Paint();
	private final Paint titleShadowPaint = new Paint();
	private final Paint messagePaint = new Paint();
	private final Paint messageShadowPaint = new Paint();
	/**
	 * False while a round is being built; draw shows the waiting text until startNewGame sets it
	 * true.
	 */
	private boolean generate = false;
	private Square square; 
	public boolean onPause = false;

	/****** VARIABLE COSTANTS****/
	private final int timingTimer = 1000;
	/**
	 * The timer period is quoteForSecond*timingTimer ms, and with a value of 1 every tick passes
	 * the modulo test in the timer task.
	 */
	private final int  quoteForSecond = 1;
	/******** VARIABLE INT ******/
	private int totalElapsedTime, elapsedTime = -1;
	/**
	 * Border widths in cells: the board leaves out 3 columns at the left and right and 2 rows at
	 * the top and bottom.
	 */
	private int columnsReduced = 3;
	private int rowsReduced = 2;
	/**
	 * currentCellX/Y hold the grid index of the picked cell, or -1 when no cell is picked;
	 * enableDelayGoBack stays -1 until a win stores totalElapsedTime in it.
	 */
	private int numberColumns, currentCellX = 0, currentCellY = 0, numberColor = 0, enableDelayGoBack=-1, reductionByResolution = 0;
	/**
	 * Set by handleActionClick and cleared by draw, which then brings the picked group to the top.
	 */
	private boolean clickedOn = false;

	private MainGamePanel mainGamePanel;	
	
	/**
	 * The order matters: setFontSize sets reductionByResolution, which initialize uses, and
	 * initialize sets numberColumns, which startNewGame divides by.
	 */
	public SurfaceGame(MainGamePanel mainGamePanel) {
		this.mainGamePanel = mainGamePanel;	
		setFontSize();        
        initialize();  
		startNewGame();		
		startTimerLoopGame();
	}

	@SuppressWarnings("deprecation")
	private void initialize(){ 	
		elapsedTime = -1;
		switch(MainGamePanel.DIFFICULTY){
			case MainGamePanel.EASY:
				numberColor = 6;		
				numberColumns = SCREEN_WIDTH/(reductionByResolution+13);
				break;
			case MainGamePanel.MEDIUM:
				numberColor = 8;
				numberColumns = SCREEN_WIDTH/(reductionByResolution+14);				
				break;
			case MainGamePanel.HARD:
				numberColor = 11;	
				numberColumns = SCREEN_WIDTH/(reductionByResolution+16);					
				break;
			case MainGamePanel.STRONG:
				numberColor = 15;	
				numberColumns = SCREEN_WIDTH/(reductionByResolution+18);
				break;	
		}
		// Four identical star emitters, sized from the screen height; they only produce stars
		// after testIfGameCompleted calls start on them.
		particleStarSystem1 = new ParticleSystem( SCREEN_HEIGHT/50, SCREEN_HEIGHT/50, Multimedia.star1,Multimedia.star2,Multimedia.star3,Multimedia.star4,4,2);
		particleStarSystem2 = new ParticleSystem( SCREEN_HEIGHT/50, SCREEN_HEIGHT/50, Multimedia.star1,Multimedia.star2,Multimedia.star3,Multimedia.star4,4,2);
		particleStarSystem3 = new ParticleSystem( SCREEN_HEIGHT/50, SCREEN_HEIGHT/50, Multimedia.star1,Multimedia.star2,Multimedia.star3,Multimedia.star4,4,2);
		particleStarSystem4 = new ParticleSystem( SCREEN_HEIGHT/50, SCREEN_HEIGHT/50, Multimedia.star1,Multimedia.star2,Multimedia.star3,Multimedia.star4,4,2);
		if(MainMenuActivity.SOUND_ON){        	    			
			setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(), R.raw.clock));		
			if(getMultimediaGame() != null) getMultimediaGame().start();		
		}	
	}
	
	

	@SuppressWarnings("deprecation")
	public void startNewGame() {  
		generate = false;	
		loadADS();	
		showADS = false;
		foundSolutionGame = false;	
		onPause = false;	
		startParticles = false;
		totalElapsedTime = 0;	
		elapsedTime = -1;	
		// Example: width 1080, height 1920 and numberColumns 72 give dimensionWidth 15,
		// dimensionHeight 26, unitX 72 and unitY 1920/26 = 73, so cells can be slightly
		// non-square.
		dimensionWidth = SCREEN_WIDTH / numberColumns;
		dimensionHeight = SCREEN_HEIGHT / numberColumns; 			
		unitX = SCREEN_WIDTH / dimensionWidth;
		unitY = SCREEN_HEIGHT / dimensionHeight;	
		// Columns from dimensionWidth-columnsReduced upward stay null; every loop that reads cells
		// stops before reaching them.
		mixedBlendCells = new Cell[dimensionWidth][dimensionHeight];	
		enableDelayGoBack = -1;	
		for (int x = 0; x < dimensionWidth-columnsReduced; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				mixedBlendCells[x][y] = new Cell(new Point(unitX * x, unitY * y), new Point(x,y), unitX, unitY, true,true,true,true);  
			}  
		}			
		
		// generateSquare reads every cell created above, so it must run after the loop.
		generateSquare();
		
		if(MainMenuActivity.SOUND_ON) soundPool.play(1, 1, 1, 1, 0, 1f);
		generate = true;
	}

    
	public static MediaPlayer getMultimediaGame() { 
		return mediasound;
	}

	/**
	 * Any player passed in is set to loop; null is stored as is.
	 */
	public static void setMultimediaGame(MediaPlayer mediaSound) { 
		mediasound = mediaSound;
		if(mediasound != null) mediasound.setLooping(true);
	}

	/**
	 * Chooses a text-size correction and reductionByResolution from the width bracket. For
	 * example, width 1080 falls below 1100, which gives FONT_SIZE1 48, FONT_SIZE2 35 and
	 * reductionByResolution 1.
	 */
	private void setFontSize(){
		int correction=0;
		if(SCREEN_WIDTH < 400){
			correction = -20;			
			reductionByResolution = -1;
		} else if(SCREEN_WIDTH < 700){
			correction = -10;			
			reductionByResolution = 0;
		} else if(SCREEN_WIDTH < 900){
			correction = 3;
			reductionByResolution = 1;
		} else if(SCREEN_WIDTH < 1100){
			correction = 8;
			reductionByResolution = 1;
		} else if(SCREEN_WIDTH < 1400){
			correction = 18;
			reductionByResolution = 1;
		}  else if(SCREEN_WIDTH < 2000){
			correction = 50;
			reductionByResolution = 1;
		} else{
			correction = 72;
			reductionByResolution = 1;
		}
		FONT_SIZE1 = 40 + correction;
		FONT_SIZE2 = 27 + correction;		
		Typeface tf1 = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);	       
		frameBackgroundPaint.setColor(Color.argb(50, 0, 0, 0)); 
		frameBorderPaint.setColor(Color.argb(150, 255, 255, 255)); 
	
		titlePaint.setTextSize(FONT_SIZE1);
		titlePaint.setTypeface(tf1);		
		titlePaint.setColor(Color.BLACK);
		titlePaint.setAntiAlias(true);	

		titleShadowPaint.setTextSize(FONT_SIZE1);
		titleShadowPaint.setTypeface(tf1);
		titleShadowPaint.setColor(Color.GREEN);
		titleShadowPaint.setAntiAlias(true);
		
		messagePaint.setTextSize(FONT_SIZE2);
		messagePaint.setTypeface(tf1);		
		messagePaint.setColor(Color.BLACK);
		messagePaint.setAntiAlias(true);	

		messageShadowPaint.setTextSize(FONT_SIZE2);
		messageShadowPaint.setTypeface(tf1);
		messageShadowPaint.setColor(Color.YELLOW);
		messageShadowPaint.setAntiAlias(true);
	}


	/**
	 * Each line of text is drawn three times, shifted 2, 1 and 0 pixels up and right, in the text
	 * paint, then the shadow paint, then the text paint again, which leaves a colored edge beside
	 * the final black text. The same bounds Rect is reused for each measurement.
	 */
	private void drawInfoGame(Canvas canvas){
		if(foundSolutionGame){
			//Draw info background 			
			canvas.drawBitmap(Multimedia.backText, (SCREEN_WIDTH/2 - Multimedia.backText.getWidth()/2),  (SCREEN_HEIGHT/2 - Multimedia.backText.getHeight() /2 ), null);      

			//Draw text congratulations  
			titlePaint.getTextBounds("Congratulations!", 0, "Congratulations!".length(), bounds);
			canvas.drawText("Congratulations!", (SCREEN_WIDTH/2 - bounds.width()/2 + 2), (SCREEN_HEIGHT/2 - bounds.height()/2) - 2, titlePaint);			 
			canvas.drawText("Congratulations!", (SCREEN_WIDTH/2 - bounds.width()/2 + 1), (SCREEN_HEIGHT/2 - bounds.height()/2) - 1, titleShadowPaint);
			canvas.drawText("Congratulations!", (SCREEN_WIDTH/2 - bounds.width()/2+0), (SCREEN_HEIGHT/2 - bounds.height()/2)+0, titlePaint);  			
			//Draw text solved   
			messagePaint.getTextBounds("Solved in "+elapsedTime+" seconds!", 0, ("Solved in "+elapsedTime+" seconds!").length(), bounds);			
			canvas.drawText("Solved in "+elapsedTime+" seconds!", (SCREEN_WIDTH/2 - bounds.width()/2+2), (SCREEN_HEIGHT/2 + bounds.height())-2, messagePaint);			 
			canvas.drawText("Solved in "+elapsedTime+" seconds!", (SCREEN_WIDTH/2 - bounds.width()/2+1), (SCREEN_HEIGHT/2 + bounds.height())-1, messageShadowPaint);
			canvas.drawText("Solved in "+elapsedTime+" seconds!", (SCREEN_WIDTH/2 - bounds.width()/2+0), (SCREEN_HEIGHT/2 + bounds.height())+0, messagePaint);
			
			//Draw restart button at the bottom once the delay has passed
			if(enableDelayGoBack < totalElapsedTime && enableDelayGoBack!=-1){
				// totalElapsedTime has to rise above the value stored at the win, so the button
				// appears on the next timer tick at the earliest. Its vertical position uses the
				// bitmap's width, as the tap test in handleActionDown does.
				canvas.drawBitmap(Multimedia.restart, (SCREEN_WIDTH/2 - Multimedia.restart.getWidth()/2),  
						(SCREEN_HEIGHT  - Multimedia.restart.getWidth()-5), 
						null);

			}	
		}
		else if(onPause && !foundSolutionGame){
			//Draw play button 
			canvas.drawBitmap(Multimedia.play, (SCREEN_WIDTH/2 - Multimedia.play.getWidth()/2),  (SCREEN_HEIGHT/2 - Multimedia.play.getHeight() /2 ), null); 
		}
	}


	/**
	 * Called once, from the constructor. startNewGame does not reschedule timerloop; it only
	 * resets the counters, so the same task keeps ticking across rounds.
	 */
	public void startTimerLoopGame() {       		
		// Runs every 1000 ms on the Timer thread. totalElapsedTime always counts up, while
		// elapsedTime counts only while the game is unpaused and unsolved. elapsedTime starts at
		// -1, so the first tick shows 0.
		timerloop.scheduleAtFixedRate( new TimerTask() {  
			@Override  
			public void run() {   
				totalElapsedTime++;
				if(onPause || foundSolutionGame){

				}else{
					if(totalElapsedTime%quoteForSecond==0){   				
						elapsedTime++; 
					}
					// Once elapsedTime reaches 5, showADS is cleared on every tick while play
					// continues.
					if(elapsedTime >= 5){
						showADS = false;	
					}
				}
			}  
		},0,quoteForSecond*timingTimer);   
	}

	public void draw(Canvas canvas) {   
		if(generate){
			if(clickedOn){			
				// The z-order change requested by handleActionClick is applied here, before
				// drawGrid, so the picked group is drawn on top in this same frame.
				if(currentCellX != -1 && currentCellY != -1) this.resetZindex(currentCellX, currentCellY);
				clickedOn = false;
			}

			drawGrid(canvas);  
			drawInfoGame(canvas);	
			// Each draw call both paints and advances the particles, so their speed follows the
			// frame rate.
			if(startParticles && foundSolutionGame){
				particleStarSystem1.draw(canvas); 
				particleStarSystem1.updatePhysics();
				particleStarSystem2.draw(canvas);
				particleStarSystem2.updatePhysics();
				particleStarSystem3.draw(canvas);
				particleStarSystem3.updatePhysics();
				particleStarSystem4.draw(canvas);
				particleStarSystem4.updatePhysics();
			}
		}else{
			titlePaint.getTextBounds("Wait...", 0, "Wait...".length(), bounds);
			canvas.drawText("Wait...", (SCREEN_WIDTH/2 - bounds.width()/2 + 2), (SCREEN_HEIGHT/2 - bounds.height()/2) - 2, titlePaint);			 
			canvas.drawText("Wait...", (SCREEN_WIDTH/2 - bounds.width()/2 + 1), (SCREEN_HEIGHT/2 - bounds.height()/2) - 1, titleShadowPaint);
			canvas.drawText("Wait...", (SCREEN_WIDTH/2 - bounds.width()/2 + 0), (SCREEN_HEIGHT/2 - bounds.height()/2)+0, titlePaint);  			
			
		}
	}



	/**
	 * The board counts as complete when every inner grid coordinate matches the Position() of some
	 * inner cell; the first missing coordinate returns early. Each check rescans the whole board
	 * through findCellXY.
	 */
	private void testIfGameCompleted() {   
		for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
			for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
				if(!findCellXY(x, y)) return;
			} 
		} 
		// A completion while elapsedTime is 2 or less is not recorded, and the next release tests
		// again. The foundSolutionGame guard keeps the win effects from firing twice.
		if(!foundSolutionGame && elapsedTime > 2){
			showADS = true;
			if(MainMenuActivity.SOUND_ON){ 
				soundPool.play(2, 1, 1, 1, 0, 1f);
			}
			if(MainMenuActivity.VIBRATION_ON) vibe.vibrate(50);
			foundSolutionGame = true;
			// The restart button is drawn only once totalElapsedTime passes this value.
			enableDelayGoBack = totalElapsedTime;
			// Each emitter starts at a random point in the middle half of the screen, for example
			// x in [270, 810) at width 1080.
			particleStarSystem1.start(rand.nextInt(SCREEN_WIDTH/2) + SCREEN_WIDTH/4, rand.nextInt(SCREEN_HEIGHT/2) + SCREEN_HEIGHT/4);
			particleStarSystem2.start(rand.nextInt(SCREEN_WIDTH/2) + SCREEN_WIDTH/4, rand.nextInt(SCREEN_HEIGHT/2) + SCREEN_HEIGHT/4);
			particleStarSystem3.start(rand.nextInt(SCREEN_WIDTH/2) + SCREEN_WIDTH/4, rand.nextInt(SCREEN_HEIGHT/2) + SCREEN_HEIGHT/4);
			particleStarSystem4.start(rand.nextInt(SCREEN_WIDTH/2) + SCREEN_WIDTH/4, rand.nextInt(SCREEN_HEIGHT/2) + SCREEN_HEIGHT/4);
			startParticles = true;
		}
	}

	/**
	 * Returns true if any inner cell's Position() equals (x, y); it scans the whole board in
	 * column order.
	 */
	public boolean findCellXY(int x, int y){
		for (int z = columnsReduced; z < dimensionWidth-columnsReduced; z++) {
			for (int k = rowsReduced; k < dimensionHeight-rowsReduced; k++) {
				if(mixedBlendCells[z][k].Position().x == x && mixedBlendCells[z][k].Position().y== y) return true;
			} 	
		}
		return false;
	}

	/**************************************/
	/**************GENERATE HERE IMAGE *****/
	/************************************/
	private void generateSquare(){ 
		square = new Square();
		// Square.Generate supplies a color number per cell, and that number also becomes the
		// cell's starting zIndex.
		square.Generate(dimensionWidth,columnsReduced,dimensionHeight,rowsReduced,numberColor);   
		for (int x = 0; x < dimensionWidth-columnsReduced; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				mixedBlendCells[x][y].setNumber(square.getMixedBlendData()[x][y]);
				mixedBlendCells[x][y].setZIndex(square.getMixedBlendData()[x][y]);
			}  
		}
		// For each color from 1 to numberColor, random inner cells are tried until one holds that
		// color and passes findCellXY. The whole group is then moved with setLocationGroup, which
		// needs currentCellX/Y set first.
		for (int color = 1; color <= numberColor; color++) {
			boolean find = false;
			do{
			int i = rand.nextInt(dimensionWidth-columnsReduced*2)+columnsReduced;
			int j = rand.nextInt(dimensionHeight-rowsReduced*2)+rowsReduced;

				if(findCellXY(i, j) && mixedBlendCells[i][j].getNumber() == color){
					 find = true;
					 currentCellX = i;
					 currentCellY = j;

					 // Example: at width 1080, x is drawn from [135, 855), well inside the 2% edge
					 // margin that setLocationGroup rejects.
					 setLocationGroup(rand.nextInt(SCREEN_WIDTH/3*2)+SCREEN_WIDTH/8,rand.nextInt(SCREEN_HEIGHT/3*2)+SCREEN_HEIGHT/8);
				}
				
			}while(!find);
		}    
		// Cleared so that no group is picked when play starts.
		currentCellX = -1;
		currentCellY = -1;

	} 

	/**
	 * Cells are painted from the highest zIndex down to 1, so zIndex 1 ends up on top; cells with
	 * zIndex 0 or above numberColor are not drawn.
	 */
	private void drawGrid(Canvas canvas) { 				
		//Draw outer border and background
		canvas.drawRect(unitX*(columnsReduced)-4, unitY*(rowsReduced)-4, unitX * (dimensionWidth-columnsReduced)+4, unitY * (dimensionHeight-rowsReduced)+4, frameBorderPaint);
		canvas.drawRect(unitX * (columnsReduced), unitY*rowsReduced, unitX * (dimensionWidth-columnsReduced), unitY * (dimensionHeight-rowsReduced), frameBackgroundPaint);
		//Drawing the grid 
		for (int z = numberColor; z >0; z--) {
			for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
				for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
					if(mixedBlendCells[x][y].getZIndex() == z){
						mixedBlendCells[x][y].draw(canvas);
					}
				}  	
			}  
		}  		
	}

	/**
	 * Snaps each cell of the picked group to the nearest grid step: with unitX 72, a left edge at
	 * 130 becomes 72*((130+36)/72) = 144.
	 */
	public void handleActionUp(int eventX, int eventY) throws InterruptedException{
		if(currentCellX != -1){
			for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
				for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
					if(mixedBlendCells[x][y].getNumber() == mixedBlendCells[currentCellX][currentCellY].getNumber()){									
						mixedBlendCells[x][y].setLocation(unitX*((mixedBlendCells[x][y].Location().x+unitX/2)/unitX),unitY*((mixedBlendCells[x][y].Location().y+unitY/2)/unitY));
					} 		  
				}  
			}
		}
		currentCellX = -1;
		currentCellY = -1;	
		// The completion test runs on every release, even when no group was picked.
		testIfGameCompleted();
	}

	public void handleActionMove(int eventX, int eventY) throws InterruptedException{
		if(currentCellX != -1){
			setLocationGroup(eventX, eventY);
		}
	}

	/**
	 * Needs currentCellX/Y set. Points within 2% of any screen edge are ignored and the group
	 * stays put. Otherwise the picked cell is centered under the point and each cell of the same
	 * number keeps its grid offset: a cell two columns to the right goes to eventX - unitX/2 +
	 * 2*unitX.
	 */
	public void setLocationGroup(int eventX, int eventY){
		if(eventX > SCREEN_WIDTH*0.98 || eventX < SCREEN_WIDTH*0.02 || eventY > SCREEN_HEIGHT*0.98 || eventY < SCREEN_HEIGHT*0.02) return;		
		for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
			for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
				if(mixedBlendCells[x][y].getNumber() == mixedBlendCells[currentCellX][currentCellY].getNumber()){									
					mixedBlendCells[x][y].setLocation((x-currentCellX)*unitX+eventX-unitX/2,(y-currentCellY)*unitY+eventY-unitY/2);
				} 
			} 
		}
	}


	/**
	 * Picks the first inner cell, in column-major order, whose top-left Location lies strictly
	 * within one cell size up and left of the touch, meaning the touch falls inside that cell.
	 * zIndex is not checked when cells overlap.
	 */
	private void handleActionClick(int eventX, int eventY) {
		for (int i = columnsReduced; i < dimensionWidth-columnsReduced; i++) {
			for (int j = rowsReduced; j < dimensionHeight-rowsReduced; j++) {
				if(mixedBlendCells[i][j].Location().x > eventX - unitX && mixedBlendCells[i][j].Location().x < eventX &&
						mixedBlendCells[i][j].Location().y > eventY - unitY && mixedBlendCells[i][j].Location().y < eventY){
					currentCellX = i;
					currentCellY = j;
					clickedOn = true;
					return;
				}
			}
		}	
	}

	/**
	 * Moves the clicked group's z level to 1 and pushes levels that were above it down by one.
	 * Example with levels 1 to 4 and a click on level 2: 2 becomes 0 and then 1, 1 becomes 2,
	 * while 3 and 4 drop by one and then rise back to 3 and 4.
	 */
	public void resetZindex(int i, int j) {
		int currzIndex = mixedBlendCells[i][j].getZIndex();
		for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
			for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
				if(mixedBlendCells[x][y].getZIndex()==currzIndex){
					mixedBlendCells[x][y].setZIndex(0);	
				}  	
			}  
		}    
		for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
			for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) { 	
				if(mixedBlendCells[x][y].getZIndex()>currzIndex){ 									
					mixedBlendCells[x][y].setZIndex(mixedBlendCells[x][y].getZIndex()-1);
				} 
			} 
		}
		for (int x = columnsReduced; x < dimensionWidth-columnsReduced; x++) {
			for (int y = rowsReduced; y < dimensionHeight-rowsReduced; y++) {
				mixedBlendCells[x][y].setZIndex(mixedBlendCells[x][y].getZIndex()+1);
			} 
		}
	}
	
	
	/****************            HERE TOUCH SCREEN  ******************/	


	public void handleActionDown(int eventX, int eventY) throws InterruptedException{   
		// A group is picked only while the game is unsolved and unpaused; the button checks below
		// run in every case.
		if(!foundSolutionGame && !onPause) this.handleActionClick(eventX, eventY);
       
		// The restart branch is the else of the vertical play-button test, so a restart tap must
		// also fall within the play button's horizontal span.
		if((eventX >= (SCREEN_WIDTH/2 - Multimedia.play.getWidth()/2)) && (eventX <= (SCREEN_WIDTH/2 + Multimedia.play.getWidth()/2))){
			if ((eventY >= (SCREEN_HEIGHT/2 - Multimedia.play.getHeight()/2)) && (eventY <= (SCREEN_HEIGHT/2 + Multimedia.play.getHeight()/2))) {
				if(onPause){
					if(MainMenuActivity.SOUND_ON) soundPool.play(1, 1, 1, 1, 0, 1f); 
					onPause = false; 
				}
			}else if((eventX >= (SCREEN_WIDTH/2 - Multimedia.restart.getWidth()/2)) && (eventX <= (SCREEN_WIDTH/2 + Multimedia.restart.getWidth()/2))){
					// The restart zone begins at SCREEN_HEIGHT minus the restart bitmap's width
					// minus 5, matching where drawInfoGame places the bitmap.
					if (foundSolutionGame && (eventY >= (SCREEN_HEIGHT  - Multimedia.restart.getWidth()-5))) {
						// One time in 20 (nextInt(20) == 0) the rating prompt is shown instead of
						// an interstitial.
						if(rand.nextInt(20) == 0) mainGamePanel.surfaceActivity.testRate();	
						else {
							displayInterstitial();
							loadADSInterstitial();
						}
						System.gc();
						// startNewGame clears foundSolutionGame and the counters and builds a new
						// board with the same difficulty settings.
						startNewGame(); 
					}
			}
		} 
	}
}
