/*
 * Supplies fixed display data for one labeled item: the constructor hands the superclass three
 * literal strings, an icon loaded through the default ResourceLoader, and two colors.
 */
package app.ui;

import java.awt.Color;

public class SdeProduct2 extends AbstractLabeledItem {
	public SdeProduct2 () {
		super("Smart Development Environment",
			  "5.1",
			  "Smart Development Environment (SDE) is a modeling environment that inherits all the powerful features "
				+ "from VP-UML and integrated with your favorite IDEs seamlessly. Thus, SDE speeds up the entire "
				+ "model-code-deploy software development process.",
			  ResourceLoader.getDefault().loadResourceIcon("icon/SDE32.png"),
			  new Color(62, 156, 0),
			  new Color(99, 218, 0));
	}

	/**
	 * Always white, regardless of the superclass.
	 */
	public Color getBackground() {
		return Color.WHITE;
	}
}
