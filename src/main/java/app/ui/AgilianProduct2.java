/*
 * Fixes a labeled item's name, version, description, resource icon and two colors, and always
 * reports a white background.
 */
package app.ui;

import java.awt.Color;

public class AgilianProduct2 extends AbstractLabeledItem {
	public AgilianProduct2() {
		super("Agilian", "2.1", "Agilian is a complete modeling environment designed for applying Agile Modeling.",
				ResourceLoader.getDefault().loadResourceIcon("icon/AG.png"), new Color(0xC8, 0, 0x92),
				new Color(0xE9, 0, 0xD4));
	}

	public Color getBackground() {
		return Color.WHITE;
	}
}
