package app.ui;

import java.awt.Color;

/**
 * Lets another object hand a color to the implementor.
 */
public interface ColorSetter
{
	/**
	* Provides an object for an external body to provide us with a color
	* to set our own.
	*/
	public void setColor(Color c);
}
