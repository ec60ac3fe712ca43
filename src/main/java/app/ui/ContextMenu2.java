/*
 * Popup menu whose separators come from one static SeparatorFactory shared by every instance when
 * it is set, and are plain Swing separators otherwise.
 */
package app.ui;

import javax.swing.JPopupMenu;

public class ContextMenu2 extends JPopupMenu {

  private static SeparatorFactory factory = null;
  public static void setFactory(SeparatorFactory factory) {
    ContextMenu2.factory = factory;
  }

  public void addSeparator() {
    if (factory != null) {
      this.add(factory.createSeparator());
    } else {
      super.addSeparator();
    }
  }

  /**
   * Without a factory the label is dropped and a plain separator is added instead.
   */
  public void addItem(String label) {
    if (factory != null) {
      this.add(factory.createSeparator(label));
    } else {
      super.addSeparator();
    }
  }

  public ContextMenu2() {
  }
  public ContextMenu2(String param) {
      super(param);
  }
}
