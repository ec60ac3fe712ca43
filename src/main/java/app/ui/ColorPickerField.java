/*
 * Shows a color as a painted swatch, a text label and a "..." button, and lets the user pick
 * another color from a popup holding a ColorSettingsPanel. A button press, or a double-click on
 * the swatch or the label, opens the popup below the field and keeps it on screen. The panel
 * reports the pick through the ColorListener2 callbacks. These store it with setColor, pass it to
 * the host and close the menu. setColor flattens alpha, updates the label text and tooltip
 * description, and fires a "color" property change.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import userlanguage.LanguageController;

/**
 * Field that shows a color and lets the user pick another one from a popup menu.
 */
public class ColorPickerField extends JPanel implements ColorListener2
{
  private JLabel colorLabel;
  private JLabel swatchLabel; // Holds text description of current color
  private JButton dropButton;
  private ThemeContext host;
  private Component anchor;
  /**
   * When false, the button is hidden and double-clicks no longer open the popup, since
   * clickListener checks this flag.
   */
  private boolean dropVisible = true;
  /**
   * Shared by the swatch and the text label. Single clicks are ignored, and only a click count
   * above one opens the popup.
   */
  private MouseListener clickListener = new MouseAdapter()
  {
    public void mouseClicked(MouseEvent evt)
    {
      if (dropVisible && evt.getClickCount() > 1)
      {
        showPopup();
      }
    }
  };
  private JPopupMenu popupMenu;
  private ColorSettingsPanel colorMenu;
  /**
   * Starts as the registry's white. paintSwatch also replaces a null color with white before
   * painting.
   */
  private Color color = ColorRegistry.WHITE.getColor();
  private boolean popupShowing = false;
  /**
   * Tooltip text built by describeColor. It is refreshed on each setColor and is null while the
   * color is null.
   */
  private String colorName;

  public final static String PROPERTY_COLOR = "color";

  public ColorPickerField(ThemeContext host)
  {
    this.host = host;
    buildUi();
  }

  /**
   * Enables or disables the three child parts. A disabled swatch is painted without its color
   * rectangle.
   */
  public void setEnabled(boolean b)
  {
    colorLabel.setEnabled(b);
    swatchLabel.setEnabled(b);
    dropButton.setEnabled(b);
  }

  public void setDropVisible(boolean b)
  {
    dropButton.setVisible(b);
    dropVisible = b;
  }

  public void setAnchor(Component c)
  {
    anchor = c;
  }

  private Component createTextLabel()
  {
    swatchLabel = new ColorSwatchLabel(this, null, SwingConstants.LEFT);
    // A non-null tooltip registers the label with Swing's tooltip manager, so ColorSwatchLabel's
    // getToolTipText(MouseEvent) is asked for the text.
    swatchLabel.setToolTipText("");
    swatchLabel.setOpaque(true);
    swatchLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
    swatchLabel.addMouseListener(clickListener);
    return swatchLabel;
  }

  private Component createDropButton()
  {
    dropButton = new JButton("...");
    dropButton.setPreferredSize(new Dimension(20, 20));
    dropButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        showPopup();
      }
    });
    return dropButton;
  }

  /**
   * Builds a fresh popup and settings panel on every call, seeded with the current color. This
   * field becomes the panel's listener and the anchor is added as a color component, so
   * setForegroundColor and setBackgroundColor can use colorMenu once the popup has been shown.
   */
  private void showPopup()
  {
    popupMenu = new JPopupMenu();

    colorMenu = new ColorSettingsPanel(host, color);

    colorMenu.addColorListener(this);
    colorMenu.addColorComponent(anchor);
    popupMenu.add(colorMenu);
    popupMenu.setPreferredSize(colorMenu.getPreferredSize());
    // Right-aligns the popup with the field and places it just below. For example, a 150-pixel
    // field with a 200-pixel popup gives x = -50 and y = the field height.
    int x = getWidth() - popupMenu.getPreferredSize().width;
    int y = getHeight();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Calculate X. If right edge would be off screen, adjust left
    Point pt = new Point(x, y);
    SwingUtilities.convertPointToScreen(pt, this);
    int popupWidth = popupMenu.getPreferredSize().width;
    // Example: the screen is 1920 wide and the popup's left edge is at screen x 1800 with width
    // 200. Since 2000 exceeds 1920, the left edge moves to 1720 and is converted back to field
    // coordinates.
    if ((pt.x + popupWidth) > screenSize.width)
    {
      pt.x = screenSize.width - popupWidth;
      SwingUtilities.convertPointFromScreen(pt, this);
      x = pt.x;
    }

    // Calculate Y. If bottom would be off screen, adjust up
    pt.y = getHeight();
    // pt may already hold screen coordinates from the step above, so its y is reset to the field's
    // bottom edge before converting again. Only pt.y is read afterwards.
    SwingUtilities.convertPointToScreen(pt, this);
    int popupHeight = popupMenu.getPreferredSize().height;
    // Example: the screen is 1080 high, the field bottom is at 900 and the popup is 250 high.
    // Since 1150 exceeds 1050, the popup opens above the field instead.
    if ((pt.y + popupHeight) > (screenSize.height - 30))
    {
      // Keep a 30 pixel margin at the bottom of the screen
      y = -popupHeight;
    }

    popupMenu.show(this, x, y);
    popupShowing = true;
  }

  /**
   * Puts the swatch west, the text label in the centre and the button east. Both labels must exist
   * before setColor runs, because it writes to them.
   */
  private void buildUi()
  {
    setLayout(new BorderLayout());
    add("West", createSwatch());
    add("Center", createTextLabel());
    add("East", createDropButton());
    setBorder(BorderFactory.createEtchedBorder());
  }

  private Component createSwatch()
  {
    colorLabel = new JLabel()
    {
      public void paint(Graphics g)
      {
        super.paint(g);
        // A disabled swatch shows only the plain label background.
        if (isEnabled())
        {
          paintSwatch(g);
        }
      }
    };

    // a double-click on the swatch opens the color popup
    colorLabel.addMouseListener(clickListener);
    colorLabel.setPreferredSize(new Dimension(20, 20));
    colorLabel.setOpaque(true);
    return colorLabel;
  }

  private void paintSwatch(Graphics g)
  {
    double width = colorLabel.getWidth();
    double height = colorLabel.getHeight();
    // Insets the rectangle two pixels on each side, so a 20 by 20 label gives a 16 by 16 swatch at
    // (2, 2), filled with the color and outlined in black.
    Rectangle2D.Double rect = new Rectangle2D.Double(2, 2, width - 4, height - 4);
    Graphics2D g2 = (Graphics2D)g;
    if (color == null)
    {
      color = Color.white;
    }
    g2.setColor(color);
    g2.fill(rect);
    g2.setColor(Color.black);
    g2.draw(rect);
  }

  public void setColor(Color c)
  {
    // The old value is taken before flattening, so listeners get the color as it was before this
    // call.
    Color oldColor = color;
    color = c;
    if (c != null)
    {
      // Example: (10, 20, 30, alpha 128) is stored as (10, 20, 30, 255). The registry lookup and
      // the event both use this flattened color.
      if (c.getAlpha() != 255)
      {
        // Flatten colour to ignore alpha
        c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 255);
        color = c;
      }
      // A registry match shows its localized name; otherwise the label shows the components, such
      // as "(10, 20, 30)". With a null color, the label text and swatch are left unchanged.
      NamedColor nc = ColorRegistry.findColorOption(c);
      if (nc != null)
      {
        swatchLabel.setText(LanguageController.instance().getString(nc.getName()));
      }
      else
      {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append(c.getRed());
        sb.append(", ");
        sb.append(c.getGreen());
        sb.append(", ");
        sb.append(c.getBlue());
        sb.append(")");
        swatchLabel.setText(sb.toString());
      }
      colorLabel.repaint();
    }
    colorName = describeColor();
    // JComponent does not deliver the event when the old and new values are equal and non-null, so
    // setting the same color twice notifies listeners only once.
    firePropertyChange(PROPERTY_COLOR, oldColor, color);
  }

  private String describeColor()
  {
    // Named colors read as "Name (r, g, b)", with the components taken from the registry entry.
    // Other colors read as bare "r, g, b" without the parentheses the label text uses.
    String colorName = null;
    Color c = color;
    if (c != null)
    {
      StringBuffer sb = new StringBuffer();
      NamedColor nc = ColorRegistry.findColorOption(c);
      if (nc != null)
      {
        sb.append(LanguageController.instance().getString(nc.getName()));
        sb.append(" (");
        c = nc.getColor();
        sb.append(c.getRed());
        sb.append(", ");
        sb.append(c.getGreen());
        sb.append(", ");
        sb.append(c.getBlue());
        sb.append(")");
        colorName = sb.toString();
      }
      else
      {
        sb.append(color.getRed());
        sb.append(", ");
        sb.append(color.getGreen());
        sb.append(", ");
        sb.append(color.getBlue());
        colorName = sb.toString();
      }
    }
    return colorName;
  }

  /**
   * Called by the settings panel with the picked color. It stores the color, passes it to the
   * host, closes the popup through the menu selection manager and resets the panel's custom
   * colors.
   */
  public void setForegroundColor(Color c)
  {
    setColor(c);
    host.setColor(c);
    MenuSelectionManager.defaultManager().clearSelectedPath();
    colorMenu.resetCustomColors();
    popupShowing = false;
  }

  /**
   * Does exactly what setForegroundColor does; both callbacks are handled the same way.
   */
  public void setBackgroundColor(Color c)
  {
    setColor(c);
    host.setColor(c);
    MenuSelectionManager.defaultManager().clearSelectedPath();
    colorMenu.resetCustomColors();
    popupShowing = false;
  }

  public Color getColor()
  {
    return color;
  }

  /**
   * Border color picks are ignored by this field.
   */
  public void setBorderColor(Color c)
  {
  }

  /**
   * Read by ColorSwatchLabel to supply its tooltip text.
   */
  public static String getColorName(ColorPickerField colorPickerField)
  {
    return colorPickerField.colorName;
  }

  public static boolean isDropVisible(ColorPickerField colorPickerField)
  {
    return colorPickerField.dropVisible;
  }

  public static void showPopupFor(ColorPickerField colorPickerField)
  {
    colorPickerField.showPopup();
  }

  public static void paintSwatchFor(ColorPickerField colorPickerField, Graphics graphics)
  {
    colorPickerField.paintSwatch(graphics);
  }
}
