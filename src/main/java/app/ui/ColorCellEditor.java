/*
 * A table cell editor for colours that shows a swatch, the colour's name or RGB values, and a
 * "..." button. A double click on the swatch or label, or a press of the button, calls showPopup,
 * which opens either a modal colour dialog (MODE_DIALOG) or a popup menu holding a
 * ColorSettingsPanel. The chosen colour is kept in the color field and passed to the optional
 * ColorSetter and to the owner. Editing then stops, so registered CellEditorListeners are
 * notified. The popupShown flag links the popup's lifetime to cancelCellEditing, which ignores
 * cancels while the popup is open.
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
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

import userlanguage.LanguageController;

public class ColorCellEditor extends JPanel implements TableCellEditor, ColorListener2 {
  public static final int MODE_POPUP = 0;
  public static final int MODE_DIALOG = 2;

  private JLabel swatchLabel;
  private JLabel textLabel;
  private JButton browseButton;
  /**
   * Any value other than MODE_DIALOG takes the popup branch of showPopup.
   */
  private int mode=MODE_POPUP;
  private ColorSetter colorListener=null;

  /**
   * Shared by the swatch and the text label; a click count of two or more opens the chooser, so
   * single clicks only select the cell.
   */
  private MouseListener mouseHandler = new MouseAdapter() {
      public void mouseClicked(MouseEvent theEvent) {
          if (theEvent.getClickCount() > 1) {
            activate(ColorCellEditor.this);
          }
      }
  };

  private JPopupMenu popupMenu;
  private ColorSettingsPanel colorChooser;

  /**
   * The value being edited and the one getCellEditorValue returns; it starts as the registry's
   * white.
   */
  private Color color = ColorRegistry.WHITE.getColor();
  /**
   * Set to true after the popup is shown and back to false when it hides or a colour is chosen;
   * cancelCellEditing reads it.
   */
  private boolean popupShown = false;
  /**
   * Listeners for stop and cancel notices; addCellEditorListener keeps out null and duplicate
   * entries.
   */
  private Vector editorListeners = new Vector();
  /**
   * One event, with this editor as source, is reused for every notification.
   */
  private ChangeEvent changeEvent = new ChangeEvent(this);

  private ThemeContext owner;

  /**
   * Uses the ColorPalette2 instance as owner and opens in popup mode.
   */
  public ColorCellEditor() {
    this(ColorPalette2.getInstance());
  }

  public void setColorListener(ColorSetter listener) {
    this.colorListener = listener;
  }

  public ColorCellEditor(ThemeContext owner, int mode) {
    this.owner = owner;
    this.mode = mode;
    initLayout();
  }

  public ColorCellEditor(ThemeContext owner) {
    this(owner, MODE_POPUP);
  }

  /**
   * A registry match gives the localized name and the registry entry's RGB, for example "<name>
   * (255, 0, 0)". Other colours give bare numbers such as "12, 34, 56". A null colour returns
   * null, so no tooltip shows.
   */
  public String getToolTipText(MouseEvent event) {
    String result = null;
    if (color != null) {
      StringBuffer buf = new StringBuffer();
      NamedColor nc = ColorRegistry.findColorOption(color);
      if (nc != null) {
        buf.append(LanguageController.instance().getString(nc.getName()));
        buf.append(" (");
        Color c = nc.getColor();
        buf.append(c.getRed());
        buf.append(", ");
        buf.append(c.getGreen());
        buf.append(", ");
        buf.append(c.getBlue());
        buf.append(")");
        result = buf.toString();
      }
      else {
        buf.append(color.getRed());
        buf.append(", ");
        buf.append(color.getGreen());
        buf.append(", ");
        buf.append(color.getBlue());
        result = buf.toString();
      }
    }
    return result;
  }


  private Component createTextLabel() {
    textLabel = new JLabel((String)null, JLabel.LEFT);
    // Opaque so the selection background set in configureFor and getTableCellEditorComponent is
    // actually painted.
    textLabel.setOpaque(true);
    textLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
    textLabel.addMouseListener(mouseHandler);
    return textLabel;
  }



  private Component createBrowseButton() {
    browseButton = new JButton("...");
    browseButton.setPreferredSize(new Dimension(20, 20));
    browseButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent theEvent) {
            activate(ColorCellEditor.this);
        }
    });
    return browseButton;
  }

  private void showPopup() {
    if (mode == MODE_DIALOG) {
      // A null result means nothing was chosen, so the colour and listeners stay untouched, but
      // editing still stops below and the table keeps the old value.
      Color c = Dialogs.showColorChooser(SwingUtilities.getRoot(this), "Select Color", color);
      if (c != null) {
        if (colorListener != null) {
          colorListener.setColor(c);
        }
        this.color = c;
      }
      stopCellEditing();
    }
    else {
      // A fresh popup and chooser are built on every opening, seeded with the current colour.
      popupMenu = new JPopupMenu();
      popupMenu.addPopupMenuListener(new PopupMenuListener() {
          public void popupMenuWillBecomeVisible(PopupMenuEvent theEvent) {}
          // Any hide of the popup clears the flag and commits the current colour by stopping the
          // edit.
          public void popupMenuWillBecomeInvisible(PopupMenuEvent theEvent) {
            popupShown = false;
            stopCellEditing();
          }
          public void popupMenuCanceled(PopupMenuEvent theEvent) {
            cancelCellEditing();
          }
      });
      colorChooser = new ColorSettingsPanel(owner, color);
      // Registers this editor so the chooser calls back setForegroundColor or setBackgroundColor
      // when a colour is picked.
      colorChooser.addColorListener((ColorListener2) this);

      popupMenu.add(colorChooser);

      popupMenu.setPreferredSize(colorChooser.getPreferredSize());
      int y = this.getHeight();
      // Aligns the popup's right edge with the editor's right edge; for an editor 120 wide and a
      // popup 300 wide, x is -180.
      int x = this.getWidth() - popupMenu.getPreferredSize().width;
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Point p = new Point(x, y);
      SwingUtilities.convertPointToScreen(p, this);
      int popupWidth = popupMenu.getPreferredSize().width;

      // Make sure that the menu does not extend beyond the screen's dimensions to the
      // right or left.
      if (p.x + popupWidth > screenSize.width) {
          // For example, with a screen 1920 wide, a popup 300 wide and p.x at 1800, p.x becomes
          // 1620 and is then converted back to editor coordinates.
          p.x = screenSize.width - popupWidth;
          SwingUtilities.convertPointFromScreen(p, this);
          x = p.x;
      }
      else if (p.x < 0 ) {
          p.x = 0;
          SwingUtilities.convertPointFromScreen(p, this);
          x = p.x;
      }
      // Only the y coordinate of p is used from here on, so p.x needs no reset.
      p.y = this.getHeight();
      SwingUtilities.convertPointToScreen(p, this);
      int popupHeight = popupMenu.getPreferredSize().height;
      // Thirty pixels are kept free at the bottom. With a screen 1080 high, the editor's bottom at
      // 900 and a popup 200 high, 1100 exceeds 1050, so the popup opens above the editor.
      if (p.y + popupHeight > (screenSize.height - 30)) {
          y = -popupHeight;
      }
      popupMenu.show(this, x, y);
      popupShown = true;
    }
  }

  private void initLayout() {
    // A non-null tooltip text registers the panel with Swing's tooltip manager, so the overridden
    // getToolTipText(MouseEvent) is consulted.
    setToolTipText("");
    setLayout(new BorderLayout());
    add(BorderLayout.WEST, createSwatch());
    add(BorderLayout.CENTER, createTextLabel());
    add(BorderLayout.EAST, createBrowseButton());
  }

  private Component createSwatch() {
    // The label paints normally first, then the colour rectangle is drawn over it through
    // paintInto.
    swatchLabel = new JLabel() {
        public void paint(Graphics g) {
          super.paint(g);
          paintInto(ColorCellEditor.this, g);
        }
    };
    swatchLabel.addMouseListener(mouseHandler);
    swatchLabel.setPreferredSize(new Dimension(20, 20));
    swatchLabel.setOpaque(true);

    return swatchLabel;
  }

  private void paintSwatch(Graphics g) {
    double width = swatchLabel.getWidth();
    double height = swatchLabel.getHeight();
    // Inset by 2 pixels on each side; a 20 by 20 label gives a 16 by 16 rectangle at (2, 2).
    Rectangle2D.Double circle = new Rectangle2D.Double(2, 2, width-4, height-4);
    Graphics2D g2 = (Graphics2D)g;
    if (color == null) {
        // A null colour is replaced in the field itself, so getCellEditorValue returns white from
        // then on.
        color = Color.white;
    }
    g2.setColor(color);
    g2.fill(circle);
    g2.setColor(Color.black);
    g2.draw(circle);
  }

  /**
   * Sets up the same look as getTableCellEditorComponent but keeps a null colour as is; with null,
   * the text label keeps its previous text.
   */
  public Component configureFor(Color c) {
    this.color = c;

    Color selectedBack = UIManager.getColor("Table.selectionBackground");
    Color selectedFore = UIManager.getColor("Table.selectionForeground");

    setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));

    textLabel.setBackground(selectedBack);
    textLabel.setForeground(selectedFore);
    swatchLabel.setBackground(selectedBack);

    updateTextLabel(color);
    return this;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // A null cell value becomes the registry's white; a non-Color value fails the cast.
    this.color = value == null ? ColorRegistry.WHITE.getColor() : (Color)value;

    // Uses the table selection colours so the editor looks like a selected cell.
    Color selectedBack = UIManager.getColor("Table.selectionBackground");
    Color selectedFore = UIManager.getColor("Table.selectionForeground");

    setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));

    textLabel.setBackground(selectedBack);
    textLabel.setForeground(selectedFore);
    swatchLabel.setBackground(selectedBack);

    updateTextLabel(color);

    return this;
  }

  public Object getCellEditorValue() {
    return color;
  }

  public boolean isCellEditable(EventObject anEvent) {
    return true;
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }

  /**
   * No check is made; editing always stops and the current colour is accepted.
   */
  public boolean stopCellEditing() {
    fireEditingStopped();
    return true;
  }

  public void cancelCellEditing() {
    // While the popup is open, cancels are ignored; the flag is cleared when the popup closes,
    // whether or not a color was chosen.
    if (!popupShown) {
      fireEditingCanceled();
    }
  }

  public void addCellEditorListener(CellEditorListener listener) {
    if (listener != null && !editorListeners.contains(listener)) {
      editorListeners.add(listener);
    }
  }

  public void removeCellEditorListener(CellEditorListener listener) {
    editorListeners.remove(listener);
  }

  private void fireEditingCanceled() {
    int size = editorListeners.size();
    if (size > 0) {
      // Listeners are copied to an array first, so the loop stays intact if a listener adds or
      // removes itself during notification.
      CellEditorListener[] listener = new CellEditorListener[size];
      editorListeners.toArray(listener);
      for (int i=0; i<size; i++) {
        listener[i].editingCanceled(changeEvent);
      }
    }
  }

  private void fireEditingStopped() {
    int size = editorListeners.size();
    if (size > 0) {
      CellEditorListener[] listener = new CellEditorListener[size];
      editorListeners.toArray(listener);
      for (int i=0; i<size; i++) {
        listener[i].editingStopped(changeEvent);
      }
    }
  }

  /**
   * Unlike the tooltip, the RGB form here is wrapped in parentheses, for example "(12, 34, 56)". A
   * null colour leaves the text as it was.
   */
  public void updateTextLabel(Color c) {
    if (c != null) {
        NamedColor nc = ColorRegistry.findColorOption(c);
        if (nc != null) {
            textLabel.setText(LanguageController.instance().getString(nc.getName()));
        }
        else {
          StringBuffer buf = new StringBuffer();
          buf.append("(");
          buf.append(c.getRed());
          buf.append(", ");
          buf.append(c.getGreen());
          buf.append(", ");
          buf.append(c.getBlue());
          buf.append(")");
          textLabel.setText(buf.toString());
        }
    }
  }

  /**
   * Expects colorChooser to have been created by the popup branch of showPopup. Clearing the menu
   * selection path closes the popup before the edit is stopped and the colour is passed to the
   * listener and the owner.
   */
  public void setForegroundColor(Color color) {
    this.color = color;
    MenuSelectionManager.defaultManager().clearSelectedPath();
    stopCellEditing();
    colorChooser.resetCustomColors();
    popupShown = false;
    if (colorListener != null) {
      colorListener.setColor(color);
    }
    owner.setColor(color);
  }

  /**
   * Takes the same steps as setForegroundColor, so both chooser callbacks store and forward the
   * colour alike.
   */
  public void setBackgroundColor(Color color) {
    this.color = color;
    MenuSelectionManager.defaultManager().clearSelectedPath();
    stopCellEditing();
    colorChooser.resetCustomColors();
    popupShown = false;
    if (colorListener != null) {
      colorListener.setColor(color);
    }
    owner.setColor(color);
  }

  public Color getColor() {
    return color;
  }

  public void setBorderColor(Color color) { }

  /**
   * Static entry point used by the mouse handler and the button to open the chooser.
   */
  public static void activate(ColorCellEditor instance) {
    instance.showPopup();
  }

  public static void paintInto(ColorCellEditor instance, Graphics g) {
    instance.paintSwatch(g);
  }
}
