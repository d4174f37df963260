/*
 * Checks a burst of four star images with four stars each: nothing is drawn before start, and
 * after ten frames all sixteen stars are drawn, all four images are used and every star lies at or
 * below a bound that gravity forces.
 */
package com.dalvedor.rebuildsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleSystemTest {

	/** Keeps the bitmap and place of every star drawn. */
	private static class RecordingCanvas extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<float[]> places = new ArrayList<float[]>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			places.add(new float[] {left, top});
		}
	}

	@Test
	public void aBurstFliesOutAndFalls() {
		Bitmap[] stars = new Bitmap[4];
		for (int i = 0; i < stars.length; i++) stars[i] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ParticleSystem burst = new ParticleSystem(5, 5, stars[0], stars[1], stars[2], stars[3], 4, 2);

		RecordingCanvas before = new RecordingCanvas();
		burst.draw(before);
		assertEquals(0, before.bitmaps.size());

		burst.start(100, 100);
		for (int frame = 0; frame < 10; frame++) burst.updatePhysics();
		RecordingCanvas after = new RecordingCanvas();
		burst.draw(after);
		assertEquals(16, after.bitmaps.size());
		// Stars take images in turn by index, so sixteen stars cycle through all four bitmaps;
		// four distinct ones shows none was skipped.
		assertEquals(4, new HashSet<Bitmap>(after.bitmaps).size());
		// After 10 frames a star has moved by 10 times its speed plus 2 * (0 + 1 + ... + 9) = 90
		// downward, more than any upward speed of at most 5 can take back.
		for (float[] place : after.places) {
			// The worst case, a start speed of -5, lands exactly on 140, which is why the check
			// uses >= and not >.
			assertTrue(place[1] >= 100 + 90 - 50);
		}
	}
}
