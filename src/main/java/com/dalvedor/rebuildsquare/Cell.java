/*
 * Represents one tile of a grid in pixels: it holds its pixel location, its grid position and its
 * size. It keeps the rectangles it is drawn into in step with its location. It paints its numbered
 * square and any of its four walls onto a Canvas. Move a tile through setLocation, which
 * recomputes position and every rectangle; changing the Point returned by Location() directly
 * leaves the rectangles where they were.
 */
package com.dalvedor.rebuildsquare;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class Cell {
	/**
	 * Top-left corner in pixels; setLocation mutates this same Point object in place.
	 */
	private Point location;
	/**
	 * Grid column and row, derived from location by integer division by the size.
	 */
	private Point position;
	private Point size;	
	private Rect rect, leftWallRect, rightWallRect, upWallRect, downWallRect;
	/**
	 * Defaults to 0, which draws walls but no square because the switch below has no case 0.
	 */
	private int number = 0;
	private boolean LeftWall = false, RightWall = false, UpWall = false, DownWall = false;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private int zIndex = 0;
	
	public Cell(Point location, Point position, int width, int height, boolean LeftWall, boolean RightWall, boolean UpWall, boolean DownWall) {
		this.location = location;
		this.position = position;
		this.size = new Point(width, height);
		setRectangleLocation(location);
		this.LeftWall = LeftWall;
		this.RightWall = RightWall;
		this.UpWall = UpWall;
		this.DownWall = DownWall;
	}
	
	public void setRectangleLocation(Point location) {
		// The square is inset by one pixel on the left and top and two on the right and bottom;
		// location (100,50) with size 48x48 gives Rect(101,51,146,96).
		rect = new Rect(location.x + 1, location.y + 1, location.x + size.x - 2, location.y + size.y - 2);
		// Each wall strip is two pixels thick and centred on its edge.
		leftWallRect = new Rect(location.x - 1, location.y, location.x + 1, location.y + size.y);
		rightWallRect = new Rect(location.x + size.x - 1, location.y, location.x + size.x + 1, location.y + size.y);
		upWallRect = new Rect(location.x, location.y - 1, location.x + size.x, location.y + 1);
		downWallRect = new Rect(location.x, location.y + size.y - 1, location.x + size.x, location.y + size.y + 1);
	}
		
	public void setZIndex(int Index)
	{
		zIndex = Index;
	}
	
	public int getZIndex()
	{
		return zIndex;
	}
	
	public void setNumber(int value)
	{
		number = value;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public Point Location()
	{
		return location;
	}
	
	/**
	 * Width and height must be nonzero; X=150 with size.x=48 gives position.x=3 because the
	 * division truncates.
	 */
	public void setLocation(int X, int Y)
	{
		location.x = X;
		location.y = Y;
		position.x = X / size.x;
		position.y = Y / size.y;		
		// Rebuilding the rectangles keeps drawing in step with the new location.
		setRectangleLocation(location);
	}
	
	public Point Position()
	{
		return position;
	}
	
	public void draw(Canvas canvas) {
		// A number of -1 hides the tile completely, walls included.
		if(number != -1)
		{
		  if(LeftWall) canvas.drawBitmap(Multimedia.wallVertical, null, leftWallRect, null); 
		  if(RightWall) canvas.drawBitmap(Multimedia.wallVertical, null, rightWallRect, null); 
		  if(UpWall) canvas.drawBitmap(Multimedia.wallHorizontal, null, upWallRect, null); 
		  if(DownWall) canvas.drawBitmap(Multimedia.wallHorizontal, null, downWallRect, null); 
		  // Values outside 1 to 15 draw only the walls.
		  switch(number)
		  {
			case 1: canvas.drawBitmap(Multimedia.square1, null, rect, null); break;		  
			case 2: canvas.drawBitmap(Multimedia.square2, null, rect, null); break;
			case 3: canvas.drawBitmap(Multimedia.square3, null, rect, null); break;
			case 4: canvas.drawBitmap(Multimedia.square4, null, rect, null); break;
			case 5: canvas.drawBitmap(Multimedia.square5, null, rect, null); break;
			case 6: canvas.drawBitmap(Multimedia.square6, null, rect, null); break;
			case 7: canvas.drawBitmap(Multimedia.square7, null, rect, null); break;
			case 8: canvas.drawBitmap(Multimedia.square8, null, rect, null); break;
			case 9: canvas.drawBitmap(Multimedia.square9, null, rect, null); break;
			case 10: canvas.drawBitmap(Multimedia.square10, null, rect, null); break;
			case 11: canvas.drawBitmap(Multimedia.square11, null, rect, null); break;
			case 12: canvas.drawBitmap(Multimedia.square12, null, rect, null); break;
			case 13: canvas.drawBitmap(Multimedia.square13, null, rect, null); break;
			case 14: canvas.drawBitmap(Multimedia.square14, null, rect, null); break;
			case 15: canvas.drawBitmap(Multimedia.square15, null, rect, null); break;
		  }
		}
	}
}
