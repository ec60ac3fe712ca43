/*
 * Builds the visual block for one product: a gradient header holding an enlarged bold, antialiased
 * name label and an icon, a description underneath, and an indented vertical list where option
 * panels are attached. Items are kept in a lazily created collection without duplicates.
 * detachItem removes only the item's panel and leaves the item recorded, so refreshItems can
 * attach every recorded item again.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel showing a styled product header and a list of attached item panels.
 */

public class ProductPanel {
  private final Component panel;
  private final JComponent itemsContainer;
  /**
   * Created on the first addItem and null until then, which getItems reports as a null iterator.
   */
  private Collection items;

  public ProductPanel(final Style style) {
    JComponent fullPane = new JPanel(new BorderLayout());
    fullPane.setOpaque(false);

    JComponent bodyPanel = new JPanel(new BorderLayout()) {
      // Fills the whole area with a gradient from the style foreground at the top to the border
      // color at the bottom before the children paint; the panel is non-opaque, so this fill is
      // its only background.
      public void paintComponent(final Graphics g) {
        ((Graphics2D)g).setPaint(new GradientPaint(0f, 0f, style.getForeground(),
          0f, getHeight(), style.getBorderColor()));
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
      }
    };
    bodyPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    bodyPanel.setOpaque(false);

    JLabel nameLabel = new JLabel(style.getName() + (style.getDescription() != null ? " " + style.getDescription() : "")) {
      public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The previous antialiasing hint is restored after painting, so the shared Graphics does
        // not leave antialiasing on for later painting.
        Object oldHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
      }
    };
    // The style's background color is used as the label's text color, and only when present.
    if (style.getBackground() != null) {
      nameLabel.setForeground(style.getBackground());
    }
    Font defaultFont = nameLabel.getFont();
    // The size is 1.7 times the default, truncated to an int, e.g. 12pt becomes 20. Bold is added
    // to the original style bits.
    nameLabel.setFont(new Font("Arial", defaultFont.getStyle() | Font.BOLD, (int) (defaultFont.getSize2D() * 1.7)));
    JLabel iconLabel = new JLabel(style.getIcon());
    JTextArea descLabel = SwingUtils.createTextArea();
    descLabel.setText(style.getTitle());
    descLabel.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 5));

    bodyPanel.add(nameLabel, BorderLayout.CENTER);
    bodyPanel.add(iconLabel, BorderLayout.EAST);

    JComponent productBlock = new JPanel(new BorderLayout());
    productBlock.setOpaque(false);
    productBlock.add(bodyPanel, BorderLayout.NORTH);
    productBlock.add(descLabel, BorderLayout.CENTER);

    JComponent itemPanel = new JPanel();
    itemPanel.setOpaque(false);
    itemPanel.setLayout(new BoxLayout(itemPanel, BoxLayout.Y_AXIS));
    // A 30-pixel left inset indents the item panels under the product header.
    itemPanel.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 0));

    fullPane.add(productBlock, BorderLayout.NORTH);
    fullPane.add(itemPanel, BorderLayout.CENTER);
    panel = fullPane;
    itemsContainer = itemPanel;
  }

  public Component getPanel() {
    return panel;
  }

  public void addItem(OptionCheckPanel item) {
    // Adding the same item again keeps one entry in the collection, but attachItem still runs and
    // re-adds its panel.
    if (items == null) {
      items = new ArrayList();
      items.add(item);
    } else {
      if (!items.contains(item)) {
        items.add(item);
      }
    }
    attachItem(item);
  }

  public Iterator getItems() {
    // Returns null, not an empty iterator, before any item has been added.
    return items == null ? null : items.iterator();
  }

  /**
   * Attaches the item's panel on the GUI
   */
  public void attachItem(OptionCheckPanel item) {
    itemsContainer.add(item.getPanel());
  }

  /**
   * Detaches the item's panel from the GUI
   */
  public void detachItem(OptionCheckPanel item) {
    itemsContainer.remove(item.getPanel());
  }

  public void refreshItems() {
    Iterator i = getItems();
    if (i != null) {
      while (i.hasNext()) {
        // Re-adds each recorded item's panel; adding a Swing component to a container again moves
        // it rather than duplicating it.
        attachItem((OptionCheckPanel) i.next());
      }
    }
  }
}
