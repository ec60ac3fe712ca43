/*
 * Opens a modal JColorChooser dialog over the given component and returns the chosen color, or
 * null when the user cancels; it throws HeadlessException where no display is available.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JColorChooser;

public class ColorChooserDialog {
  public Color showColorDialog(Component base, String title, Color initialColor) throws HeadlessException {
    return JColorChooser.showDialog(base, title, initialColor);
  }
}
