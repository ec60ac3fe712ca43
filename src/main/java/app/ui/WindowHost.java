/*
 * Declares the window operations callers use on a hosting frame or dialog: size and position
 * through both separate values and Point, Rectangle or Dimension objects, the menu bar, window
 * listeners, buttons including default and cancel, padding, spacing and button gap, and queries
 * for modality and decoration. It holds no state; each implementing class maps the calls onto its
 * own window.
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
   int getFrameState();
   void setSizeValues(int width, int height);
   void setPositionValues(int x, int y);
   void moveTo(Point origin);
   Point getPosition();
   void setBoundsValues(int x, int y, int width, int height);
   void setBounds(Rectangle r);
   Rectangle getBounds();
   void setJMenuBar(JMenuBar menuBar);
   void addWindowListener(WindowListener wl);
   void addButton(AbstractButton button);
   int getDefaultCloseOperation();
   void setDefaultCloseOperation(int op);
   int getPadding();
   int getSpacing();
   void pack();
   void setResizable(boolean val);
   boolean isModal();
   void setTabIndex(int val);
   int getTabIndex();
   void setDefaultButton(AbstractButton button);
   void setTitle(String title);
   void setSize(Dimension size);
   Dimension getSize();
   String getTitle();
   AbstractButton getDefaultButton();
   AbstractButton getCancelButton();
   void setButtonGap(int pixels);
   int getButtonGap();
   boolean isDecorated();
}
