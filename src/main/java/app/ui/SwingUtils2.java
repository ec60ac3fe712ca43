package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Missing Swing utility methods.
*/
public class SwingUtils2 {

    /**
     * Wrap a component in a padding (empty border) container. This is another
     * simplified layout-helper for getting a component to display with some
     * blank space around it.
     *
     * @param comp The component to wrap.
     * @param top The top padding.
     * @param left The left padding.
     * @param bottom The bottom padding.
     * @param right The right padding.
     * @return The wrapped component.
     */
    public static Component wrapWithPadding(Component comp,
                                            int top,
                                            int left,
                                            int bottom,
                                            int right) {
        JPanel wrapper = new JPanel();
        wrapper.setLayout(new BorderLayout());
        wrapper.add(BorderLayout.CENTER, comp);
        wrapper.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
        wrapper.setOpaque(false);
        return wrapper;
    }
    
    /**
     * Returns null when no installed look and feel has exactly this class name.
     */
    public static UIManager.LookAndFeelInfo findLookAndFeel(String clsName) {
        UIManager.LookAndFeelInfo result = null;
        UIManager.LookAndFeelInfo theInfo[] = UIManager.getInstalledLookAndFeels();
        int count = theInfo.length;
        for (int i=0; i<count; i++) {
            if (theInfo[i].getClassName().equals(clsName)) {
                result = theInfo[i];
                break;
            }
        }
        return result;
    }

    public static void centerWindowIn(Window anOutWindow, Rectangle bounds) {
        Point location = bounds.getLocation();
        int x = location.x;
        int y = location.y;

        Dimension outDim = bounds.getSize();
        int width = outDim.width;
        int height = outDim.height;

        Dimension inDim = anOutWindow.getSize();
        int inWidth = inDim.width;
        int inHeight = inDim.height;
        // Integer halving rounds down: a 101-wide window in 300-wide bounds at x=0 goes to 150 -
        // 50 = 100.
        int newX = x + ((width / 2) - (inWidth / 2));
        int newY = y + ((height / 2) - (inHeight / 2));
        anOutWindow.setLocation(newX, newY);
    }

    public static void centerOnScreen(Window inWindow) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        centerWindowIn(inWindow, new Rectangle(0, 0, screenSize.width, screenSize.height));
    }

    public static void centerOnWindow(Window anOutWindow, Window inWindow) {
        Point location = anOutWindow.getLocation();
        Dimension outDim = anOutWindow.getSize();
        Rectangle bounds = new Rectangle(location, outDim);
        centerWindowIn(inWindow, bounds);
    }

    public static Color getTreeSelectionBackground() {
      return (Color)UIManager.get("Tree.selectionBackground");
    }

    public static Color getTreeBackground() {
      // Like the selection keys, these keys are looked up exactly as written, so the letter case
      // matters.
      return (Color)UIManager.get("Tree.background");
    }

    public static Color getTreeSelectionForeground() {
      return (Color)UIManager.get("Tree.selectionForeground");
    }

    public static Color getTreeForeground() {
      return (Color)UIManager.get("Tree.foreground");
    }

  public static Color chooseTreeBackground(boolean isSelected) {
    return isSelected ? getTreeSelectionBackground() : getTreeBackground();
  }

  public static Color chooseTreeForeground(boolean isSelected) {
    return isSelected ? getTreeSelectionForeground() : getTreeForeground();
  }

  public static Border chooseBorder(boolean hasFocus) {
    // Unfocused cells get the application's shared default border rather than a look-and-feel
    // border.
    return hasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : Borders.DEFAULT_BORDER;
  }


  /**
   * Perform a recursive UI update on a component, updating the component itself
   * before its subcomponents.
   *
   * @param aComponent The root component to update.
   */
  public static void updateUiRecursively(JComponent aComponent) {
    // The component is updated before its children, so each child is restyled after its parent's
    // new UI is installed.
    aComponent.updateUI();

    // The children are visited from the last one to the first one.
    if (aComponent.getComponentCount() > 0) {
      Component[] components = aComponent.getComponents();
      for (int i=components.length-1; i>=0; i--) {
        if (components[i] instanceof JComponent) {
          updateUiRecursively((JComponent)components[i]);
        }
      }
    }
    else if (aComponent instanceof JMenu) {
      JMenu theMenu = (JMenu)aComponent;
      Component[] components = theMenu.getMenuComponents();
      for (int i=components.length-1; i>=0; i--) {
        if (components[i] instanceof JComponent) {
          updateUiRecursively((JComponent)components[i]);
        }
      }
    }
  }

  /**
   * Set the look and feel based on a string identifying the class.
   *
   * @param theClsName A string identifying the look and feel.
   *
   */
  public static void setLookAndFeel(JFrame theFrame, String theClsName) {
    // Switching to the look and feel that is already active does nothing, so no needless tree
    // update happens.
    String currentClsName = UIManager.getLookAndFeel().getClass().getName();
    if (currentClsName.equals(theClsName)) {
      return;
    }

    try {
      UIManager.setLookAndFeel(theClsName);

      // The menu bar is not part of the content pane, so it is updated on its own; a frame without
      // a menu bar skips this step.
      if (theFrame.getJMenuBar() != null) {
        updateUiRecursively(theFrame.getJMenuBar());
      }

      Component[] components = theFrame.getContentPane().getComponents();

      for (int i=components.length-1; i>=0; i--) {
        if (components[i] instanceof JComponent) {
          updateUiRecursively((JComponent)components[i]);
        }
      }
    }
    catch(Exception ex) {
      ErrorLog.error(ex);
    }
  }


  /**
   * Adjust the size of the frame's dimensions so that it fills up the entire screen.
   *
   * @param theFrame The frame to re-adjust.
   */
  public static void maximizeFrame(Frame theFrame) {
    Toolkit toolKit = Toolkit.getDefaultToolkit();
    Dimension dim = toolKit.getScreenSize();
    // The 28 pixels are taken off the screen height to leave a strip free at the bottom; the frame
    // is placed at the screen origin.
    theFrame.setBounds(0,0,dim.width,dim.height - 28);
  }

  /**
   * Test if the specified mouse event describes a double click event. A double click
   * is determined by the number of clicks which is always even and greater than one.
   *
   * @param event The event to check.
   * @return True if the event describes a double click, otherwise false.
   */
  public static boolean isDoubleClick(MouseEvent event) {
    int clickCount = event.getClickCount();
    // Click counts of 2, 4, 6 and so on count as double clicks; a count of 3 does not.
    return clickCount > 1 && (clickCount % 2 == 0);
  }
}
