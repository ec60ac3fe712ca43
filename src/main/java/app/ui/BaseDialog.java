package app.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;

import javax.swing.JDialog;

/**
 * Dialog that moves itself according to its level before it is shown, like ObfuscatedFrame does
 * for frames. Level defaults to 1 when no constructor takes one.
 */
public class BaseDialog extends JDialog implements BitFlags {

	private WindowLocator controller;
	private int level = 1;

	public BaseDialog() {
		super();
	}

	public BaseDialog(int level) {
		this();
		setLevel(level);
	}

	public BaseDialog(Dialog owner) {
		super(owner);
	}

	public BaseDialog(Dialog owner, int level) {
		this(owner);
		setLevel(level);
	}

	public BaseDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public BaseDialog(Dialog owner, boolean modal, int level) {
		this(owner, modal);
		setLevel(level);
	}

	public BaseDialog(Dialog owner, String title) {
		super(owner, title);
	}

	public BaseDialog(Dialog owner, String title, int level) {
		this(owner, title);
		setLevel(level);
	}

	public BaseDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public BaseDialog(Dialog owner, String title, boolean modal, int level) {
		this(owner, title, modal);
		setLevel(level);
	}

	public BaseDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}

	public BaseDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc, int level) {
		this(owner, title, modal, gc);
		setLevel(level);
	}

	public BaseDialog(Frame owner) {
		super(owner);
	}

	public BaseDialog(Frame owner, int level) {
		this(owner);
		setLevel(level);
	}

	public BaseDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public BaseDialog(Frame owner, boolean modal, int level) {
		this(owner, modal);
		setLevel(level);
	}

	public BaseDialog(Frame owner, String title) {
		super(owner, title);
	}

	public BaseDialog(Frame owner, String title, int level) {
		this(owner, title);
		setLevel(level);
	}

	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public BaseDialog(Frame owner, String title, boolean modal, int level) {
		this(owner, title, modal);
		setLevel(level);
	}

	public BaseDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}

	public BaseDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc, int level) {
		this(owner, title, modal, gc);
		setLevel(level);
	}

	/**
	 * Creates the locator lazily, so it is built only once and only when the dialog is shown.
	 */
	private WindowLocator ensureController() {

		if (controller == null) {
			controller = new WindowLocator(this);
		}

		return controller;
	}

	/**
	 * Positions the dialog before the superclass shows it, so the window appears already in place.
	 */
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
}
