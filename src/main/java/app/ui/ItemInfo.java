/*
 * Value object for a named item carrying an optional icon, large icon, font, title and arbitrary
 * data. toString returns the name, so Swing lists and combo boxes that render by toString display
 * the name.
 */
package app.ui;

import java.awt.Font;

import javax.swing.Icon;

public class ItemInfo {
  /**
   * The name of the item.
   */
  private String name = null;

  private Icon icon = null;

  private Icon largeIcon = null;

  public ItemInfo(String name) {
    this(name, null, null);
  }

  private Font font = null;

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public ItemInfo(String name, Icon icon) {
    this(name, icon, null);
  }

  /**
   * All constructors end here; largeIcon, font and title stay null until they are set separately.
   */
  public ItemInfo(String name, Icon icon, Object data) {
    setName(name);
    setIcon(icon);
    this.setData(data);
  }

  /**
   * Returns null when no name was given, since it passes the field through unchanged.
   */
  public String toString() {
    return getName();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  private String title = null;

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  /**
   * Additional data associated with this item.
   */
  private Object data = null;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Icon getLargeIcon() {
    return largeIcon;
  }

  public void setLargeIcon(Icon largeIcon) {
    this.largeIcon = largeIcon;
  }
}
