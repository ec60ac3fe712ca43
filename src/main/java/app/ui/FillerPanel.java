package app.ui;

import java.awt.Component;

import javax.swing.Box;

/**
 * Takes up the spare height at the bottom of a vertical box, so the rows above keep their size.
 */
public class FillerPanel {
	private final Component component = Box.createVerticalGlue();

	public Component getComponent() {
		return component;
	}
}
