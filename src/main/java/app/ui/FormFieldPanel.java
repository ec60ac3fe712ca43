/*
 * Builds a header row for a launch configuration's product, showing the product's display name
 * and, when the product lists editions, a selector for one of them. Choosing an edition writes it
 * back as the configuration's name, and the selector is also registered on the configuration
 * through a ReentrantChangeListener. The row is placed in the center of an UpdateLegendPanel,
 * which getView returns. close stores the application's install directory as the configuration's
 * root path.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormFieldPanel implements ComponentListHolder
{
   private final Component component;
   private final ComponentSettings dataSource;
   private final boolean enabled;


   private FormFieldPanel(ComponentSettings source, boolean isReady)
   {
      dataSource = source;
      enabled = isReady;

      ProductContext product = source.getProduct();

      JComponent updateLegend =
         new UpdateLegendPanel(product);

      JLabel headerLabel = new JLabel(product.getDisplayName());
      String[] editions = product.getEditions();

      // A null or empty edition array leaves comboBox null, and the row then holds only the label.
      final EditionSelector comboBox =
         ((editions != null) &&
         (editions.length > 0)) ?
            new EditionSelector(product.getEditions(),
               source.getName(), product.getSummary2()) : null;

      if (comboBox != null)
      {
         comboBox.addItemListener(new ItemListener()
         {
            public void itemStateChanged(ItemEvent e)
            {
               source.setName(comboBox.getSelectedEdition());
            }
         });

         source.addListener(new ReentrantChangeListener(comboBox));
      }

      JPanel fieldPanel = new JPanel();
      fieldPanel.setOpaque(false);

      fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
      fieldPanel.add(headerLabel);

      if (comboBox != null)
      {
         fieldPanel.add(Box.createHorizontalStrut(5));
         fieldPanel.add(comboBox.getComponent());
      }

      updateLegend.add(fieldPanel, "Center");
      component = updateLegend;
   }


   public Component getView()  { return component; }
   public boolean isReady()    { return enabled;   }


   public void refresh() {}


   public final boolean applyChoices(String[] choices, Component[] selections)
   {
      // Accepts every change without reading its arguments.
      return true;  // accept changes
   }


   public void close()
   {
      dataSource.setRootPath(
         InstallerContext2.getInstance().
         getInstallDir().getAbsolutePath());
   }


   public void reset() {}
}
