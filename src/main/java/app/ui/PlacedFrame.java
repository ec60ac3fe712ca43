/*
 * JFrame that places itself before showing. show asks a lazily created WindowLocator to position
 * it using the stored level, while setWindowVisible shows or hides it without repositioning.
 */
package app.ui;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class PlacedFrame extends JFrame implements BitFlags {

	private WindowLocator controller;
	/**
	 * Defaults to 1, and constructors without a level argument keep this value.
	 */
	private int level = 1;

	public PlacedFrame() {
		super();
	}

	public PlacedFrame(int level) {
		this();
		setLevel(level);
	}

	public PlacedFrame(GraphicsConfiguration gc) {
		super(gc);
	}

	public PlacedFrame(GraphicsConfiguration gc, int level) {
		this(gc);
		setLevel(level);
	}

	public PlacedFrame(String title) {
		super(title);
	}

	public PlacedFrame(String title, int level) {
		this(title);
		setLevel(level);
	}

	public PlacedFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	public PlacedFrame(String title, GraphicsConfiguration gc, int level) {
		this(title, gc);
		setLevel(level);
	}

	/**
	 * Creates the locator on first use, so a frame that is never shown never builds one; later
	 * calls reuse it.
	 */
	private WindowLocator ensureController() {

		if (controller == null) {
			controller = new WindowLocator(this);
		}

		return controller;
	}

	public void show() {
		ensureController().positionByFlags(level);
		super.show();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Calls JFrame's show directly, so the frame appears wherever it already is.
	 */
	public void setWindowVisible(boolean visible) {
		if (visible) {
			super.show();
		} else {
			super.setVisible(false);
		}
	}
}
