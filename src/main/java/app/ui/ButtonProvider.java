/*
 * Factory contract for Swing push and toggle buttons, with overloads taking an Action, a label, an
 * icon or both, and for toggle buttons an initial selected state.
 */
package app.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public interface ButtonProvider {
  JButton createButton();
  JButton createButton(Action action);
  JButton createButton(String label);
  JButton createButton(Icon icon);
  JButton createButton(String label, Icon icon);
  JToggleButton createToggleButton();
  JToggleButton createToggleButton(Action action);
  JToggleButton createToggleButton(String label);
  JToggleButton createToggleButton(Icon icon);
  JToggleButton createToggleButton(String label, Icon icon);
  /**
   * The boolean gives the returned toggle button's starting selection.
   */
  JToggleButton createToggleButton(String label, boolean selected);
  JToggleButton createToggleButton(Icon icon, boolean selected);
  JToggleButton createToggleButton(String label, Icon icon, boolean selected);
}
