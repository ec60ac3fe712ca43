package app.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Every link label is drawn in blue with a blue underline and keeps the dialog that owns it.
 */
public class ErrorLinkLabel extends JLabel {
	private final ErrorDialog dialog;

	/**
	 * Creates a hyperlink-like label to be used by the ErrorDialog
	 */
	public ErrorLinkLabel(ErrorDialog dialog, String link) {
		super();
		this.dialog = dialog;

		this.setText(link);
		this.setForeground(Color.BLUE);
		this.setBorder(null);
		this.addMouseListener(new LinkHoverHandler(this, dialog));
	}

	/**
	 * Paints the label and underlines it.
	 */
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);

		graphics.setColor(Color.BLUE);
		// The underline sits 2 pixels above the bottom edge and spans the full label width.
		graphics.drawLine(0, this.getHeight() - 2,
				this.getWidth(), this.getHeight() - 2);
	}

	public static ErrorDialog getDialog(ErrorLinkLabel label) {
		return label.dialog;
	}
}
