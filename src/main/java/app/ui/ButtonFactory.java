/*
 * Implements ButtonProvider by building plain Swing buttons and toggle buttons. Each overload
 * passes its arguments straight to the matching JButton or JToggleButton constructor. The
 * icon-only toggle overload is the one exception, because it also changes a default before
 * returning.
 */
package app.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public class ButtonFactory implements ButtonProvider {

  public JButton createButton() {
    return new JButton();
  }

  public JButton createButton(final Action action) {
    return new JButton(action);
  }

  public JButton createButton(final Icon icon) {
    return new JButton(icon);
  }

  public JButton createButton(final String text) {
    return new JButton(text);
  }

  public JButton createButton(final String text, final Icon icon) {
    return new JButton(text, icon);
  }

  public JToggleButton createToggleButton() {
    return new JToggleButton();
  }

  public JToggleButton createToggleButton(final Action action) {
    return new JToggleButton(action);
  }

  public JToggleButton createToggleButton(final Icon icon) {
    JToggleButton button = new JToggleButton(icon);
    // This is the only overload that turns rollover off, so an icon-only toggle gives no rollover
    // feedback while the pointer hovers over it. Every other overload keeps Swing's defaults.
    button.setRolloverEnabled(false);
    return button;
  }

  public JToggleButton createToggleButton(final Icon icon, final boolean selected) {
    return new JToggleButton(icon, selected);
  }

  public JToggleButton createToggleButton(final String text) {
    return new JToggleButton(text);
  }

  public JToggleButton createToggleButton(final String text, final boolean selected) {
    return new JToggleButton(text, selected);
  }

  public JToggleButton createToggleButton(final String text, final Icon icon) {
    return new JToggleButton(text, icon);
  }

  public JToggleButton createToggleButton(final String text, final Icon icon, final boolean selected) {
    return new JToggleButton(text, icon, selected);
  }
}
