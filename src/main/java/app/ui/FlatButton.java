/*
 * Builds a button with no painted border, no filled content area and equal empty padding on all
 * sides (3 pixels by default). Hover handling goes to a ButtonHoverHandler tied to the given
 * chooser.
 */
package app.ui;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class FlatButton extends JButton {

	private final FileChooserDialog chooser;
	
	public FlatButton(FileChooserDialog chooser) {
		this(chooser, 3);
	}
	
	public FlatButton(FileChooserDialog chooser, int padding) {
		super();
		this.chooser = chooser;
		FlatButton button = this;
		button.setBorderPainted(false);
		button.setBorder(BorderFactory
				.createEmptyBorder(padding, padding, padding, padding));
		button.setContentAreaFilled(false);
		button.addMouseListener(new ButtonHoverHandler(this, button, chooser));
	}
	
}
