/*
 * Callbacks that receive a gradient's start and end colors, together or separately, and a
 * selection color.
 */
package app.ui;

import java.awt.Color;

public interface GradientColorListener {
	public void setGradient(Color startColor, Color endColor);

	public void setStartColor(Color startColor);

	public void setEndColor(Color endColor);

	public void setSelectionColor(Color startColor);
}
