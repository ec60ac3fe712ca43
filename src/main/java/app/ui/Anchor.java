/*
 * Holds a fixed x/y position plus two offsets that can change after construction. toString prints
 * the position and then the offsets, with the vertical offset first.
 */
package app.ui;

public class Anchor {

	private final int x, y;
	
	private int offsetY;
	
	private int offsetX;
	
	public Anchor(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * The vertical offset comes before the horizontal one in this argument list, the same order
	 * toString uses.
	 */
	public Anchor(int x, int y, int offsetY, int offsetX) {
		this(x, y);
		setOffsetY(offsetY);
		setOffsetX(offsetX);
	}

	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getOffsetY() {
		return offsetY;
	}
	
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	
	public String toString() {
		return "(" + getX() + ", " + getY() + ")"
			+ " (" + getOffsetY() + ", " + getOffsetX() + ")";
	}
	
}
