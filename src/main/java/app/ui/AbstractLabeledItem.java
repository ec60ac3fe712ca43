package app.ui;

import java.awt.Color;

import javax.swing.Icon;

/**
 * The getters do not map one-to-one by name: getDescription returns the label, getTitle returns
 * the description, and getBorderColor returns the background passed in.
 */
public abstract class AbstractLabeledItem implements Style {
	private final String title;
	private final String label;
	private final String description;
	private final Icon icon;
	private final Color foreground;
	private final Color background;

	/**
	 * Constructs an instance of this class.
	 */
	public AbstractLabeledItem(String title,
			String label,
			String description,
			Icon icon,
			Color foreground,
			Color background) {
		this.title = title;
		this.label = label;
		this.description = description;
		this.icon = icon;
		this.foreground = foreground;
		this.background = background;
	}

	/**
	 * @see Style#getName()
	 */
	public String getName() { return this.title; }

	/**
	 * @see Style#getDescription()
	 */
	public String getDescription() { return this.label; }

	/**
	 * @see Style#getTitle()
	 */
	public String getTitle() { return this.description; }

	/**
	 * @see Style#getIcon()
	 */
	public Icon getIcon() { return this.icon; }

	/**
	 * Always null; no background color is used.
	 * @see Style#getBackground()
	 */
	public Color getBackground() {
		// The background given to the constructor is never returned here; it is only exposed
		// through getBorderColor.
		return null;
	}

	/**
	 * @see Style#getForeground()
	 */
	public Color getForeground() { return this.foreground; }

	/**
	 * @see Style#getBorderColor()
	 */
	public Color getBorderColor() { return this.background; }
}
