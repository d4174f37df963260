package com.dalvedor.rebuildsquare;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A burst of stars: start throws starsPerImage stars of each of the four images from one point,
 * each with a random speed of at most maxSpeedX and maxSpeedY pixels per frame in any direction,
 * and updatePhysics moves them one frame and adds gravity to their vertical speed.
 */
public class ParticleSystem {
	private final int maxSpeedX, maxSpeedY, gravity;
	private final Bitmap[] images;
	private final int numberStars;
	private int[] x, y, speedX, speedY;
	private Random rand = new Random();

	public ParticleSystem(int maxSpeedX, int maxSpeedY, Bitmap star1, Bitmap star2, Bitmap star3, Bitmap star4, int starsPerImage, int gravity) {
		this.maxSpeedX = maxSpeedX;
		this.maxSpeedY = maxSpeedY;
		this.images = new Bitmap[] {star1, star2, star3, star4};
		this.numberStars = starsPerImage * images.length;
		this.gravity = gravity;
	}

	public void start(int startX, int startY) {
		x = new int[numberStars];
		y = new int[numberStars];
		speedX = new int[numberStars];
		speedY = new int[numberStars];
		for (int i = 0; i < numberStars; i++) {
			x[i] = startX;
			y[i] = startY;
			// nextInt(2m + 1) - m gives a whole speed from -m to m inclusive, so maxSpeedX 5 gives
			// -5..5. A negative maximum makes nextInt throw.
			speedX[i] = rand.nextInt(maxSpeedX * 2 + 1) - maxSpeedX;
			speedY[i] = rand.nextInt(maxSpeedY * 2 + 1) - maxSpeedY;
		}
	}

	public void draw(Canvas canvas) {
		// A draw before start draws nothing.
		if (x == null) return;
		for (int i = 0; i < numberStars; i++) {
			// Star i takes image i % 4, so each image gets starsPerImage stars.
			canvas.drawBitmap(images[i % images.length], x[i], y[i], null);
		}
	}

	/**
	 * Call only after start, because the arrays are null until then.
	 */
	public void updatePhysics() {
		for (int i = 0; i < numberStars; i++) {
			x[i] += speedX[i];
			y[i] += speedY[i];
			// Gravity is added after the move, so the first frame moves a star by its thrown speed
			// alone.
			speedY[i] += gravity;
		}
	}
}
