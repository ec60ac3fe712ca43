/*
 * Receives a color each time it changes and when it is confirmed.
 */
package app.ui;

import java.awt.Color;

public interface ColorListener
  {
    public void colorChanged(Color color);
    public void colorConfirmed(Color color);
  }
