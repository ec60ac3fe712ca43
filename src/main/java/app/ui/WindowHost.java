/*
 * Declares the window operations callers use on a hosting frame or dialog: size and position
 * through both separate values and Point, Rectangle or Dimension objects, the menu bar, window
 * listeners, the default and cancel buttons, the result, the level, and queries for modality. It
 * holds no state; each implementing class maps the calls onto its own window.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;

public interface WindowHost
{
   Window getOwner();

   void setAlwaysOnTop(boolean val);
   boolean isResizable();
   int getResult();
   void setResult(int result);
   void setSize(int width, int height);
   void setLocation(int x, int y);
   void setLocation(Point origin);
   Point getLocation();
   void setBounds(int x, int y, int width, int height);
   void setBounds(Rectangle r);
   Rectangle getBounds();
   void setJMenuBar(JMenuBar menuBar);
   void addWindowListener(WindowListener wl);
   int getDefaultCloseOperation();
   void setDefaultCloseOperation(int op);
   void pack();
   void setResizable(boolean val);
   boolean isModal();
   void setModality(int val);
   int getModality();
   void setOkButton(AbstractButton button);
   void setTitle(String title);
   void setSize(Dimension size);
   Dimension getSize();
   String getTitle();
   AbstractButton getOkButton();
   void setCancelButton(AbstractButton button);
   AbstractButton getCancelButton();
   void setMaximizable(boolean val);
   boolean isMaximizable();
   int getWidth();
   int getHeight();
   boolean close();
   void dispose();
}
