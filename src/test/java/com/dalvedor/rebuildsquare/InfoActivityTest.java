/*
 * Checks that the menu's Info button starts InfoActivity and that the started screen shows the
 * rules, found by a phrase from their text.
 */
package com.dalvedor.rebuildsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InfoActivityTest {

	@Test
	public void infoShowsTheRules() {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		MainMenuActivityTest.click(menu, "Info");
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());

		// Builds the info screen from the very Intent the menu fired, so the test covers what the
		// menu puts in it; setup runs it through create, start and resume.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
		ArrayList<View> rules = new ArrayList<View>();
		info.getWindow().getDecorView().findViewsWithText(rules, "back into the frame to rebuild the square", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(rules.isEmpty());
	}
}
