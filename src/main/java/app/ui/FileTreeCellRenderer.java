/*
 * Renders tree nodes whose user objects are files or NamedFiles: it marks missing files in the
 * label, draws icons of hidden files at half opacity, and paints the cell itself instead of
 * leaving it to the label UI. getTreeCellRendererComponent sets the text, the icon and the hidden
 * flag for one node, and paint then uses them. paint fills the background beside the icon area,
 * draws the focus border, lays out icon and text with SwingUtilities.layoutCompoundLabel, and
 * draws both. Text goes through static helpers that underline the mnemonic character and choose
 * between print layout, antialiased drawing and plain drawing.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.print.PrinterGraphics;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FileTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Read once from UIManager in the constructor, so a look and feel switched after construction
	 * does not change it.
	 */
	private boolean dashedFocus;
	private boolean focusBorderAroundIcon;

	/**
	 * Scratch rectangles shared by every instance and overwritten on each paint; paint zeroes them
	 * before each layout.
	 */
	private static Rectangle iconBounds = new Rectangle();

	private static Rectangle textBounds = new Rectangle();

	private static Rectangle viewRect = new Rectangle();

	/**
	 * Passed to getInsets so the insets are written into this object instead of a newly allocated
	 * one.
	 */
	private static Insets zeroInsets = new Insets(0, 0, 0, 0);
	/**
	 * Set from File.isHidden for File nodes only; other nodes leave the value from the last File
	 * node.
	 */
	private boolean hidden = false;

	public FileTreeCellRenderer() {
		Object icon = UIManager.get("Tree.drawsFocusBorderAroundIcon");
		// A missing key gives false; a value that is not a Boolean would throw ClassCastException.
		focusBorderAroundIcon = (icon != null && (((Boolean) icon).booleanValue()));
		Object dash = UIManager.get("Tree.drawDashedFocusIndicator");
		dashedFocus = (dash != null && (((Boolean) dash).booleanValue()));
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		// The superclass sets colors, selection state and a default icon; the code below replaces
		// the text and icon, and for NamedFiles only the text, so the default icon stays.
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof DefaultMutableTreeNode) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

			if (userObject instanceof File) {
				File file = (File) userObject;

				if (!file.exists()) {
					// The suffix is appended with no separating space.
					this.setText(FileViewHelper.getFileName(file) + "(File not exist)");
					this.setIcon(FileViewHelper.getFileIcon(file));
				} else {
					this.setText(FileViewHelper.getFileName(file));
					this.setIcon(FileViewHelper.getFileIcon(file));
				}
				hidden = file.isHidden();
			} else if (userObject instanceof NamedFiles) {
				this.setText(((NamedFiles) userObject).getName());
			}
		}

		// Runs last so it sees the final text and icon; it is given the tree's focus, not the
		// cell's hasFocus.
		SwingFileUtils.styleTreeRenderer(this, sel, tree.hasFocus());

		return component;
	}

	/**
	 * Returns null for every node that is not a DefaultMutableTreeNode holding a File, NamedFiles
	 * included.
	 */
	public Icon iconFor(Object value) {
		if (value instanceof DefaultMutableTreeNode) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

			if (userObject instanceof File) {
				return FileViewHelper.getFileIcon((File) userObject);
			}
		}

		return null;
	}

	/**
	 * Width left unfilled for the icon: icon width plus the icon-text gap minus one, never less
	 * than the icon width; e.g. a 16px icon with gap 4 gives 19. Returns 0 when there is no icon
	 * or no text.
	 */
	private int getIconAreaWidth() {
		Icon icon = getIcon();

		if (icon != null && getText() != null) {
			return icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
		}
		return 0;
	}

	public void paint(Graphics g) {
		Color bColor;

		if (selected) {
			bColor = getBackgroundSelectionColor();
		} else {
			bColor = getBackgroundNonSelectionColor();

			if (bColor == null) {
				bColor = getBackground();
			}
		}
		// -1 means not computed yet, so the focus step computes the icon area only when no
		// background was filled.
		int imageOffset = -1;

		if (bColor != null) {
			imageOffset = getIconAreaWidth();
			g.setColor(bColor);

			if (getComponentOrientation().isLeftToRight()) {
				// Left to right, the fill starts after the icon area (width 120, offset 19 fills x
				// 19 to 120); right to left it runs from 0 and leaves the icon area at the right
				// edge.
				g.fillRect(imageOffset, 0, getWidth() - imageOffset, getHeight());
			} else {
				g.fillRect(0, 0, getWidth() - imageOffset, getHeight());
			}
		}

		if (hasFocus) {
			if (focusBorderAroundIcon) {
				// With the focus border drawn around the icon, the border covers the whole cell
				// width.
				imageOffset = 0;
			} else if (imageOffset == -1) {
				imageOffset = getIconAreaWidth();
			}

			if (getComponentOrientation().isLeftToRight()) {
				drawFocusBorder(g, imageOffset, 0, getWidth() - imageOffset, getHeight());
			} else {
				drawFocusBorder(g, 0, 0, getWidth() - imageOffset, getHeight());
			}
		}

		String text = getText();
		Icon icon = getIcon();

		if (icon == null && text == null) {
			return;
		}

		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
		Insets insets = getInsets(zeroInsets);
		viewRect.x = insets.left;
		viewRect.y = insets.top;
		viewRect.width = getWidth() - (insets.left + insets.right);
		viewRect.height = getHeight() - (insets.top + insets.bottom);
		// Needed because the static rectangles still hold the previous cell's layout.
		iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
		textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

		// Fills iconBounds and textBounds and returns the text, cut short with an ellipsis if it
		// does not fit viewRect.
		String clippedText = layoutLabel(this, fm, text, icon, viewRect, iconBounds, textBounds);

		if (icon != null) {
			if (hidden) {
				// The cast assumes a Graphics2D; the composite is afterwards set to opaque
				// SRC_OVER, not to whatever composite was in place before.
				Graphics2D g2 = (Graphics2D) g;
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
				icon.paintIcon(this, g2, iconBounds.x, iconBounds.y);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
			} else {
				icon.paintIcon(this, g, iconBounds.x, iconBounds.y);
			}
		}

		if (text != null) {
			// Swing stores the View for HTML label text under the "html" client property; that
			// View paints the text into textBounds.
			View v = (View) getClientProperty("html");

			if (v != null) {
				v.paint(g, textBounds);
			} else {
				int textX = textBounds.x;
				// The baseline lies one font ascent below the top of the text box.
				int textY = textBounds.y + fm.getAscent();

				if (isEnabled()) {
					paintEnabledText(this, g, clippedText, textX, textY);
				} else {
					paintDisabledText(this, g, clippedText, textX, textY);
				}
			}
		}
	}

	private void drawFocusBorder(Graphics g, int x, int y, int w, int h) {

		Color bsColor = getBorderSelectionColor();

		// The solid border is drawn when the cell is selected or no dashed indicator is used; the
		// dashed rectangle is then drawn in the background color.
		if (bsColor != null && (selected || !dashedFocus)) {
			g.setColor(bsColor);
			g.drawRect(x, y, w - 1, h - 1);
		}

		if (dashedFocus) {
			Color paintColor;
			if (selected) {
				paintColor = getBackgroundSelectionColor();
			} else {
				paintColor = getBackgroundNonSelectionColor();

				if (paintColor == null) {
					paintColor = getBackground();
				}
			}

			g.setColor(paintColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
		}
	}

	public String layoutLabel(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {
		return SwingUtilities.layoutCompoundLabel(label, fontMetrics, text, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(), label
				.getHorizontalTextPosition(), viewR, iconR, textR, label.getIconTextGap());
	}

	public void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		int mnemIndex = l.getDisplayedMnemonicIndex();
		g.setColor(l.getForeground());
		drawTextWithMnemonic(l, g, s, mnemIndex, textX, textY);
	}

	public void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		int accChar = l.getDisplayedMnemonicIndex();
		Color background = l.getBackground();
		// Gives an engraved look: a brighter copy one pixel down and right, then a darker copy at
		// the true position.
		g.setColor(background.brighter());
		drawTextWithMnemonic(l, g, s, accChar, textX + 1, textY + 1);
		g.setColor(background.darker());
		drawTextWithMnemonic(l, g, s, accChar, textX, textY);
	}

	/**
	 * Identity transform with no antialiasing or fractional metrics, used to lay out text when
	 * printing.
	 */
	private static final FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);

	private static final boolean antialiasEnabled;

	private static final boolean aaPropertySet;

	static {
		// Reads the swing.aatext system property once at class load; only the exact value "true"
		// turns antialiasing on.
		Object prop = System.getProperty("swing.aatext");
		aaPropertySet = (prop != null);
		antialiasEnabled = "true".equals(prop);
	}

	/**
	 * Client property key; a StringBuffer uses identity equality, so only this object matches it.
	 */
	public static final Object aaTextKey = new StringBuffer("AATextPropertyKey");

	/**
	 * The underline is a 1px tall bar one pixel below the baseline, starting after the width of
	 * the text before the mnemonic and as wide as that character. Index -1 or one past the end
	 * draws none; for "Next" and index 0 the bar starts at textX and is as wide as 'N'.
	 */
	public static void drawTextWithMnemonic(JComponent c, Graphics g, String text, int mnemIndex, int textX, int textY) {
		drawAntialiasedText(c, g, text, textX, textY);

		if (mnemIndex >= 0 && mnemIndex < text.length()) {
			FontMetrics fm = g.getFontMetrics();
			g.fillRect(textX + textWidth(c, fm, text.substring(0, mnemIndex)), textY + 1, fm.charWidth(text.charAt(mnemIndex)), 1);
		}
	}

	public static int textWidth(JComponent c, FontMetrics metrics, String text) {
		return metrics.stringWidth(text);
	}

	public static void drawAntialiasedText(JComponent c, Graphics g, String s, int x, int y) {
		if (s == null || s.length() <= 0) {
			return;
		}

		// On printer graphics a TextLayout with the fixed render context is drawn, and the method
		// returns without the screen path.
		if (isPrinting(g)) {
			Graphics2D g2d = asGraphics2D(g);

			if (g2d != null) {
				TextLayout layout = new TextLayout(s, g2d.getFont(), fontRenderContext);
				layout.draw(g2d, x, y);
				return;
			}
		}

		// The antialiasing hint is turned on only around this drawString, then put back to its old
		// value.
		if (isAntialiased(c) && g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			Object oldHint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.drawString(s, x, y);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldHint);
		} else {
			g.drawString(s, x, y);
		}
	}

	public static boolean isPrinting(Graphics g) {
		return (g instanceof PrinterGraphics || g instanceof PrintGraphics);
	}

	/**
	 * Gives null for anything that is not a Graphics2D, so printing then falls through to plain
	 * drawString.
	 */
	public static Graphics2D asGraphics2D(Graphics g) {
		if (g instanceof Graphics2D) {
			return (Graphics2D) g;
		} else {
			return null;
		}
	}

	/**
	 * The system property, when set, wins over the component's aaTextKey client property; with
	 * neither, the result is false.
	 */
	private static boolean isAntialiased(JComponent c) {
		if (aaPropertySet) {
			return antialiasEnabled;
		} else if (c != null) {
			Object aaHint = c.getClientProperty(aaTextKey);

			if (aaHint instanceof Boolean) {
				return ((Boolean) aaHint).booleanValue();
			}
		}

		return false;
	}

}
