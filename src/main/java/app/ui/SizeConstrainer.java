/*
 * Keeps a component's size within its minimum and maximum by correcting it after each resize
 * event. installListener needs setComponent to have been called first. Each event goes through
 * handleResized into enforceLimits.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class SizeConstrainer
{
  private SizedComponent component;
  /**
   * True while enforceLimits calls setSize, so a resize handled during that call is ignored
   * instead of re-entering.
   */
  private boolean resizing = false;

  public SizeConstrainer()
  {
  }

  public SizeConstrainer(SizedComponent component) {
    this();

    setComponent(component);
  }

  public void setComponent(SizedComponent component) {
    this.component = component;
  }

  public SizedComponent getComponent() {
    return this.component;
  }

  public void installListener() {
    this.component.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        SizeConstrainer.handleResized(SizeConstrainer.this);
      }
    });
  }

  private void enforceLimits()
  {
    if (this.resizing) {
      return;
    }

    Dimension size = this.component.getSize();

    int newWidth = size.width;
    int newHeight = size.height;

    int minWidth = size.width;
    int minHeight = size.height;
    Dimension min = this.component.getMinimumSize();
    // A null minimum or maximum falls back to the current size, so that bound never changes
    // anything.
    if (min != null) {
      minWidth = min.width;
      minHeight = min.height;
    }

    int maxWidth = size.width;
    int maxHeight = size.height;

    Dimension max = this.component.getMaximumSize();
    if (max != null) {
      maxWidth = max.width;
      maxHeight = max.height;
    }

    if (size.width < minWidth) {
      newWidth = minWidth;
    }

    if (size.height < minHeight) {
      newHeight = minHeight;
    }

    // The maximum checks run after the minimum ones, so when the maximum is below the minimum the
    // maximum wins. A size of 50x300 with min 100x100 and max 400x200 becomes 100x200.
    if (size.width > maxWidth) {
      newWidth = maxWidth;
    }

    if (size.height > maxHeight) {
      newHeight = maxHeight;
    }

    if ((newWidth != size.width) || (newHeight != size.height)) {
      this.resizing = true;
      this.component.setSize(new Dimension(newWidth, newHeight));
      this.resizing = false;
    }
  }

  public static void handleResized(SizeConstrainer source)
  {
    source.enforceLimits();
  }
}
