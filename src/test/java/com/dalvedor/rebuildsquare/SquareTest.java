/*
 * Runs Square.Generate twenty times on a 19 by 11 grid with a margin of 3 columns and 2 rows,
 * leaving a 13 by 7 frame of 91 cells cut among 15 colours. Each run must leave the margin 0,
 * every frame cell between 1 and 15, every colour present, and each colour one connected piece,
 * checked by comparing its cell count with a flood fill from its first cell.
 */
package com.dalvedor.rebuildsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;

import org.junit.Test;

public class SquareTest {
	private static final int WIDTH = 19, COLUMNS_REDUCED = 3, HEIGHT = 11, ROWS_REDUCED = 2, COLORS = 15;

	private static boolean inFrame(int x, int y) {
		return x >= COLUMNS_REDUCED && x < WIDTH - COLUMNS_REDUCED && y >= ROWS_REDUCED && y < HEIGHT - ROWS_REDUCED;
	}

	/** Counts the cells of the colour at (x, y) that can be reached from it edge to edge. */
	private static int pieceSize(int[][] data, int x, int y) {
		boolean[][] seen = new boolean[WIDTH][HEIGHT];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] {x, y});
		seen[x][y] = true;
		int size = 0;
		while (!queue.isEmpty()) {
			int[] cell = queue.poll();
			size++;
			for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
				int nx = cell[0] + step[0], ny = cell[1] + step[1];
				// Compares with the start cell's colour; inFrame keeps the fill inside the frame
				// and seen stops a cell from being queued twice.
				if (inFrame(nx, ny) && !seen[nx][ny] && data[nx][ny] == data[x][y]) {
					seen[nx][ny] = true;
					queue.add(new int[] {nx, ny});
				}
			}
		}
		return size;
	}

	@Test
	public void theFrameIsCutIntoOnePiecePerColour() {
		Square square = new Square();
		// Repeated because the cut is random and a single run could pass by chance.
		for (int round = 0; round < 20; round++) {
			square.Generate(WIDTH, COLUMNS_REDUCED, HEIGHT, ROWS_REDUCED, COLORS);
			int[][] data = square.getMixedBlendData();
			int[] cellsOfColor = new int[COLORS + 1];
			int[] firstX = new int[COLORS + 1], firstY = new int[COLORS + 1];
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < HEIGHT; y++) {
					if (!inFrame(x, y)) {
						assertEquals(0, data[x][y]);
						continue;
					}
					int color = data[x][y];
					assertTrue(color >= 1 && color <= COLORS);
					// Post-increment sees 0 only at a colour's first cell, which becomes the flood
					// fill's start.
					if (cellsOfColor[color]++ == 0) {
						firstX[color] = x;
						firstY[color] = y;
					}
				}
			}
			for (int color = 1; color <= COLORS; color++) {
				assertTrue(cellsOfColor[color] > 0);
				// A colour split into two pieces would fill fewer cells from its first cell than
				// it has in all.
				assertEquals(cellsOfColor[color], pieceSize(data, firstX[color], firstY[color]));
			}
		}
	}
}
