/*
 * Exercises the game screen started the way the menu's Play starts it, reaching the panel and the
 * banner as the first and second children of the FrameLayout SurfaceActivity sets as content.
 * Private fields of SurfaceGame are read by reflection for the grid geometry and each cell's home,
 * which solve uses to drag pieces by touch until the frame is complete. The tests cover winning
 * and restarting, pause and resume, the drawing thread's lock-and-post loop, a narrow screen, the
 * back key and the rate dialog; stopGame tears each activity down so its handler and timer stop.
 */
package com.dalvedor.rebuildsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SurfaceActivityTest {
	private ActivityController<SurfaceActivity> controller;
	private SurfaceActivity game;
	private MainGamePanel panel;
	private View banner;

	/** Starts the game from the menu's Play, as the player does. */
	@Before
	public void startGameFromPlay() {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		MainMenuActivityTest.click(menu, "Play");
		// Built from the Intent Play fired, so the game gets the easy difficulty the menu checks
		// by default.
		controller = Robolectric.buildActivity(SurfaceActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		game = controller.get();
		// android.R.id.content wraps the view given to setContentView, so its child 0 is
		// SurfaceActivity's FrameLayout.
		ViewGroup screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		panel = (MainGamePanel) screen.getChildAt(0);
		banner = screen.getChildAt(1);
	}

	@After
	public void stopGame() {
		// Runs the full teardown so onDestroy removes the banner poller and cancels the game timer
		// before the next test.
		controller.pause().stop().destroy();
	}

	private void touch(int action, int x, int y) {
		// Calls onTouchEvent directly with zero times and meta state, so no view dispatch or hit
		// test is involved.
		panel.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Reads a private int of the panel's SurfaceGame; a renamed field fails with
	 * NoSuchFieldException.
	 */
	private int gameInt(String name) throws Exception {
		Field field = SurfaceGame.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(panel.surfaceGame);
	}

	private Cell[][] cells() throws Exception {
		Field cellsField = SurfaceGame.class.getDeclaredField("mixedBlendCells");
		cellsField.setAccessible(true);
		return (Cell[][]) cellsField.get(panel.surfaceGame);
	}

	/**
	 * Concatenates every non-null cell's Location, so moving any piece changes the string.
	 */
	private String pieceLocations() throws Exception {
		StringBuilder locations = new StringBuilder();
		for (Cell[] column : cells()) {
			for (Cell cell : column) {
				if (cell != null) locations.append(cell.Location());
			}
		}
		return locations.toString();
	}

	/**
	 * Drags pieces home until every cell of the frame is back in place. Each press is on a grid
	 * line inside a misplaced cell where one can be, so no cell that is already home takes it.
	 */
	private void solve() throws Exception {
		Cell[][] cells = cells();
		int unitX = gameInt("unitX"), unitY = gameInt("unitY");
		int columnsReduced = gameInt("columnsReduced"), rowsReduced = gameInt("rowsReduced");
		// These are exclusive upper bounds: each dimension minus one margin, so the frame spans
		// columnsReduced to columns - 1 and rowsReduced to rows - 1.
		int columns = gameInt("dimensionWidth") - columnsReduced, rows = gameInt("dimensionHeight") - rowsReduced;
		boolean misplaced = true;
		// Capped at 50 sweeps so a piece that never settles ends the loop; the win assertion then
		// fails instead of the test hanging.
		for (int sweep = 0; misplaced && sweep < 50; sweep++) {
			misplaced = false;
			for (int x = columnsReduced; x < columns; x++) {
				for (int y = rowsReduced; y < rows; y++) {
					Point at = cells[x][y].Location();
					// A cell is home when its Location equals its grid index times the unit size.
					if (at.x == x * unitX && at.y == y * unitY) continue;
					misplaced = true;
					// Presses on the next grid line past the piece's edge: with unitX 40 and at.x
					// 95, floorDiv gives 2 and pressX is 120, inside the piece spanning 95 to 135.
					int pressX = Math.floorDiv(at.x, unitX) * unitX + unitX;
					int pressY = Math.floorDiv(at.y, unitY) * unitY + unitY;
					// A piece sitting exactly on the grid has that line as its far edge, so the
					// press moves to its middle: at.x 80 gives 120, which equals 80 + 40, so
					// pressX becomes 100.
					if (pressX == at.x + unitX) pressX = at.x + unitX / 2;
					if (pressY == at.y + unitY) pressY = at.y + unitY / 2;
					touch(MotionEvent.ACTION_DOWN, pressX, pressY);
					// The press is expected to set currentCellX and currentCellY, and the drag
					// ends in the middle of that cell.
					int homeX = gameInt("currentCellX") * unitX + unitX / 2;
					int homeY = gameInt("currentCellY") * unitY + unitY / 2;
					touch(MotionEvent.ACTION_MOVE, homeX, homeY);
					touch(MotionEvent.ACTION_UP, homeX, homeY);
				}
			}
		}
	}

	@Test
	public void solvingTheSquareWinsAndRestartStartsANewGame() throws Exception {
		assertFalse(SurfaceGame.foundSolutionGame);
		assertEquals(View.GONE, banner.getVisibility());
		Thread.sleep(3500); // a win counts only after 2 seconds on the game's timer
		solve();
		assertTrue(SurfaceGame.foundSolutionGame);
		// The 50 ms vibration and the completed sound are the win's feedback, seen through the
		// shadows of Multimedia's static vibrator and sound pool.
		assertEquals(50, shadowOf(Multimedia.vibe).getMilliseconds());
		assertTrue(shadowOf(Multimedia.soundPool).wasResourcePlayed(R.raw.completed));
		// Advances the main looper by one poll period so the banner poller reads the new showADS
		// value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Renders one frame after the win so drawing the win screen is exercised.
		panel.render(new Canvas(Bitmap.createBitmap(SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888)));

		// A tap near the bottom centre of the screen is expected to start a new game, which clears
		// foundSolutionGame.
		touch(MotionEvent.ACTION_DOWN, SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT - 5);
		assertFalse(SurfaceGame.foundSolutionGame);
	}

	@Test
	public void pauseShowsPlayAndATapResumes() throws Exception {
		controller.pause();
		assertTrue(panel.surfaceGame.onPause);
		controller.resume();
		// Snapshot taken after resume, so only the unpausing tap and the following move can change
		// it.
		String pieces = pieceLocations();
		touch(MotionEvent.ACTION_DOWN, SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT / 2);
		assertFalse(panel.surfaceGame.onPause);
		touch(MotionEvent.ACTION_MOVE, SurfaceActivity.SCREEN_WIDTH / 2 + 20, SurfaceActivity.SCREEN_HEIGHT / 2 + 20);
		assertEquals("the tap held no piece, so the drag moves none", pieces, pieceLocations());
	}

	@Test
	public void theDrawingThreadPostsEachFrameOnce() throws Exception {
		Canvas canvas = new Canvas(Bitmap.createBitmap(SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888));
		int[] locks = {0}, posts = {0};
		MainThread[] thread = new MainThread[1];
		// Only lockCanvas and unlockCanvasAndPost get behaviour; any other SurfaceHolder call
		// returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
			if (method.getName().equals("lockCanvas")) {
				// The third lock switches the thread off, so it should finish that frame, post it
				// and stop: three locks and three posts.
				if (++locks[0] == 3) thread[0].setThreadActive(false);
				return canvas;
			}
			if (method.getName().equals("unlockCanvasAndPost")) posts[0]++;
			return null;
		});
		thread[0] = new MainThread(holder, panel);
		thread[0].setThreadActive(true);
		thread[0].start();
		// join waits for the loop to end; without the switch-off at the third lock it would not
		// return.
		thread[0].join();
		assertEquals(3, locks[0]);
		assertEquals(3, posts[0]);
	}

	@Test
	@Config(qualifiers = "w300dp-h200dp-land-mdpi")
	public void aScreenNarrowerThan320PixelsStartsTheGame() {
		assertEquals(300, SurfaceActivity.SCREEN_WIDTH);
		assertEquals(1, Multimedia.wallVertical.getWidth());
		assertEquals(1, Multimedia.wallHorizontal.getHeight());
	}

	@Test
	public void backReturnsToTheMenuWithTheDifficulty() {
		game.onBackPressed();
		Intent menu = shadowOf(game).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		// EASY because setup started the game from the menu's default choice.
		assertEquals(MainGamePanel.EASY, menu.getIntExtra("DIFFICULTY", 0));
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void rateYesOpensTheStorePage() {
		game.testRate();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run the dialog's posted click so startActivity has been called
		// before the Intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(game).getNextStartedActivity();
		// testRate puts the package name straight into the market URI.
		assertEquals("market://details?id=com.dalvedor.rebuildsquare", store.getDataString());
	}
}
