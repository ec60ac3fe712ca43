/*
 * Paints a narrow grip strip beside a draggable toolbar item, using shades of the
 * ToolBar.background color and the item's current height.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class ToolBarGrip extends JComponent
  {
    public DraggableToolbarItem toolBar;


    public ToolBarGrip(DraggableToolbarItem item)
      { super();
        toolBar = item;
      }

    /**
     * Fixed at 8 by 24 pixels; paint draws only within x 0 to 6.
     */
    public Dimension getPreferredSize()
      { return new Dimension(8, 24);
      }

    public void paint(Graphics g)
      {
        Color BG_COLOR
            = UIManager.getColor("ToolBar.background");
        Color DARK_COLOR = BG_COLOR.darker();
        Color LIGHT_COLOR = BG_COLOR.brighter();
        int FOLD_DISTANCE = 5;
        // The lines span the toolbar item's height, not this component's.
        int height = toolBar.getHeight();
        g.setColor(DARK_COLOR);
        g.drawLine(0, 0, 0, height);
        g.setColor(LIGHT_COLOR);
        g.drawLine(1, 0, 1, height);
        // The raised ridge is drawn only while the item is not busy; for height 24 it runs from y
        // 2 down to y 18 (24 - 5 - 1).
        if (!toolBar.isBusy())
          {
            g.setColor(LIGHT_COLOR);
            g.drawLine(4, 2, 5, 2);
            g.drawLine(4, 2, 4, height - FOLD_DISTANCE - 2);
            g.setColor(BG_COLOR);
            g.drawLine(5, 3, 5, height - FOLD_DISTANCE - 3);
            g.setColor(DARK_COLOR);
            g.drawLine(6, 2, 6, height - FOLD_DISTANCE - 1);
            g.drawLine(4, height - FOLD_DISTANCE - 1, 6, height - FOLD_DISTANCE - 1);
          }
      }
  }
