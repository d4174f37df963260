package com.dalvedor.rebuildsquare;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Cuts the frame of the grid into numberColor pieces: each colour starts from its own random cell
 * and grows into free neighbouring frame cells until the frame is full, so every colour is one
 * piece. Cells outside the frame hold 0.
 */
public class Square {
	private static final int[][] NEIGHBOURS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
	private int[][] mixedBlendData;
	private Random rand = new Random();

	public void Generate(int dimensionWidth, int columnsReduced, int dimensionHeight, int rowsReduced, int numberColor) {
		// Each call builds a new array, so an array returned earlier keeps the old layout.
		mixedBlendData = new int[dimensionWidth][dimensionHeight];
		int frameWidth = dimensionWidth - columnsReduced * 2;
		int frameHeight = dimensionHeight - rowsReduced * 2;
		// The frame must be at least one cell wide and high, because nextInt throws on 0.
		int freeCells = frameWidth * frameHeight;
		List<int[]> grown = new ArrayList<int[]>();
		for (int color = 1; color <= numberColor; color++) {
			int x, y;
			do {
				x = rand.nextInt(frameWidth) + columnsReduced;
				y = rand.nextInt(frameHeight) + rowsReduced;
			} while (mixedBlendData[x][y] != 0);
			mixedBlendData[x][y] = color;
			grown.add(new int[] {x, y});
			freeCells--;
		}
		while (freeCells > 0) {
			// Any grown cell may be picked, including cells with no free neighbour, so many draws
			// add nothing.
			int[] cell = grown.get(rand.nextInt(grown.size()));
			int[] step = NEIGHBOURS[rand.nextInt(NEIGHBOURS.length)];
			int x = cell[0] + step[0];
			int y = cell[1] + step[1];
			if (x >= columnsReduced && x < dimensionWidth - columnsReduced && y >= rowsReduced
					&& y < dimensionHeight - rowsReduced && mixedBlendData[x][y] == 0) {
				// The new cell copies its neighbour's colour, so every colour stays one connected
				// piece.
				mixedBlendData[x][y] = mixedBlendData[cell[0]][cell[1]];
				grown.add(new int[] {x, y});
				freeCells--;
			}
		}
	}

	public int[][] getMixedBlendData() {
		return mixedBlendData;
	}
}
