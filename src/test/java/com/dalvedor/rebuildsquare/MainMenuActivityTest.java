/*
 * Drives the main menu under Robolectric on an 800x480 landscape mdpi screen: Play with the
 * checked difficulty, the music and vibration toggles, music released on pause, Exit, and a
 * difficulty passed back in the start Intent. The click helper finds a view by its text and is
 * shared with the other test classes. Toggles are checked both through the static flags on
 * MainMenuActivity and through the images their buttons show.
 */
package com.dalvedor.rebuildsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuActivityTest {

	/**
	 * Presses the first view whose text contains the given string, ignoring case; when nothing
	 * matches, get(0) throws IndexOutOfBoundsException.
	 */
	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static MainMenuActivity startMenu(Intent intent) {
		return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
	}

	private static void assertImage(Activity activity, int imageViewId, int drawableId) {
		ImageView image = (ImageView) activity.findViewById(imageViewId);
		// Compares ConstantState because each getDrawable call returns a new Drawable object,
		// while drawables from the same resource share one state.
		assertEquals(activity.getDrawable(drawableId).getConstantState(), image.getDrawable().getConstantState());
	}

	@Test
	public void playStartsTheGameWithTheCheckedDifficulty() {
		// A menu started without extras is expected to check easy, show music on and show its
		// banner.
		MainMenuActivity menu = startMenu(null);
		RadioGroup difficulty = (RadioGroup) menu.findViewById(R.id.difficultyRadioGroup);
		assertEquals(R.id.easy, difficulty.getCheckedRadioButtonId());
		assertImage(menu, R.id.musiconoff, R.drawable.musicon);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());

		difficulty.check(R.id.hard);
		click(menu, "Play");
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(SurfaceActivity.class.getName(), started.getComponent().getClassName());
		// Read with a default of 0, so a missing extra shows up as 0 rather than throwing.
		assertEquals(MainGamePanel.HARD, started.getIntExtra("DIFFICULTY", 0));
	}

	@Test
	public void musicAndVibrationSwitchBothWays() {
		MainMenuActivity menu = startMenu(null);
		menu.findViewById(R.id.musiconoff).performClick();
		// SOUND_ON is static, so each click must change both the flag and the image, and the
		// second click must restore both.
		assertFalse(MainMenuActivity.SOUND_ON);
		assertImage(menu, R.id.musiconoff, R.drawable.musicoff);
		menu.findViewById(R.id.musiconoff).performClick();
		assertTrue(MainMenuActivity.SOUND_ON);
		assertImage(menu, R.id.musiconoff, R.drawable.musicon);

		menu.findViewById(R.id.vinbrationonoff).performClick();
		assertFalse(MainMenuActivity.VIBRATION_ON);
		assertImage(menu, R.id.vinbrationonoff, R.drawable.vibrationoff);
		menu.findViewById(R.id.vinbrationonoff).performClick();
		assertTrue(MainMenuActivity.VIBRATION_ON);
		assertImage(menu, R.id.vinbrationonoff, R.drawable.vibrationon);
	}

	@Test
	public void pausingTheMenuReleasesItsMusic() throws Exception {
		// Gives every data source an empty MediaInfo so Robolectric's shadow player can prepare
		// and start the menu's music.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		// musicPlayer is a private static field, hence reflection and get(null).
		Field musicPlayer = MainMenuActivity.class.getDeclaredField("musicPlayer");
		musicPlayer.setAccessible(true);
		MediaPlayer music = (MediaPlayer) musicPlayer.get(null);
		assertTrue(music.isPlaying());
		controller.pause();
		// END is the state after release, so pausing must release the player, not merely pause it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		controller.resume();
		// Reads the field again because resuming is expected to put a new, playing player in it.
		assertTrue(((MediaPlayer) musicPlayer.get(null)).isPlaying());
	}

	@Test
	public void exitFinishesTheMenu() {
		MainMenuActivity menu = startMenu(null);
		click(menu, "Exit");
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aPassedDifficultyIsChecked() {
		Intent back = new Intent().putExtra("DIFFICULTY", MainGamePanel.MEDIUM);
		RadioGroup difficulty = (RadioGroup) startMenu(back).findViewById(R.id.difficultyRadioGroup);
		assertEquals(R.id.medium, difficulty.getCheckedRadioButtonId());

		// An Intent carrying END_GAME but no DIFFICULTY is expected to leave strong checked.
		Intent withoutDifficulty = new Intent().putExtra("END_GAME", 0);
		difficulty = (RadioGroup) startMenu(withoutDifficulty).findViewById(R.id.difficultyRadioGroup);
		assertEquals(R.id.strong, difficulty.getCheckedRadioButtonId());
	}
}
