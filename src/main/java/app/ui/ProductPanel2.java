/*
 * Builds an installer page for one product component and writes the user's choices back into its
 * ComponentSettings. The constructor lays out the product icon, a supplied logo, either an edition
 * selector or a fixed edition label, and an optional license key row, then keeps the assembled
 * panel as the view. close() pushes the install directory, a chosen existing license file and the
 * ready flag into the settings. reset() loads the stored license file back into the key row.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProductPanel2 implements ComponentListHolder {

  private final ComponentSettings context;
  private final Component component;
  private final boolean valid;
  private final LicenseRow keyField;

  public ProductPanel2(ComponentSettings context, Icon logo, boolean canContinue) {
    this.context = context;
    valid = canContinue;
    ProductContext product = context.getProduct();

    JComponent root = new InstalledLabel(product);


    JLabel logoIcon = new JLabel(product.getIcon());
    JLabel productTitle = new JLabel(logo);
    String[] keys = product.getEditions();
    final EditionSelector selector;
    // The selector appears only when the product lists at least one edition. Choosing an item
    // writes it to the context name, and a ReentrantChangeListener built on the selector is
    // registered on the context.
    if (keys != null && keys.length > 0) {
      selector = new EditionSelector(product.getEditions(), context.getName(),
                     product.getSummary2());
      selector.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent pEvent) {
          context.setName(selector.getSelectedEdition());
        }
      });
      context.addListener(new ReentrantChangeListener(selector));
    } else {
      selector = null;
    }

    JPanel box = new JPanel();
    box.setOpaque(false);
    box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
    JPanel logoBox = new JPanel();
    logoBox.setOpaque(false);
    logoBox.setLayout(new BoxLayout(logoBox, BoxLayout.Y_AXIS));
    JPanel productPanel = new JPanel(new BorderLayout());
    productPanel.setOpaque(false);
    productPanel.add(productTitle, BorderLayout.WEST);
    logoBox.add(productPanel);
    if (selector != null) {
      logoBox.add(Box.createVerticalStrut(5));
      logoBox.add(selector.getComponent());
    } else if (context.getName() != null) {
      JLabel edition;
      if ("Animacian".equals(context.getName())){
            edition = new JLabel(context.getName());
      }else{
            edition = new JLabel(context.getName() + " Edition");
      }

      edition.setFont(edition.getFont().deriveFont(Font.BOLD, 16f));
      edition.setOpaque(false);
      edition.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      JPanel editionPanel = new JPanel(new BorderLayout());
      editionPanel.setOpaque(false);
      editionPanel.add(edition, BorderLayout.SOUTH);
      logoBox.add(Box.createVerticalStrut(5));
      logoBox.add(editionPanel);
    }
    JPanel top = new JPanel(new BorderLayout());
    top.setOpaque(false);
    top.add(logoBox, BorderLayout.WEST);
    box.add(top);
    // The key row is optional: close() stores its file only when one is chosen and exists on disk.
    keyField = new LicenseRow(product.getSettings(), product.getLicenseProductName(),
                                "Product License Key (Optional)", false);
    ((JComponent) keyField.getComponent()).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Product License Key (Optional)"), BorderFactory.createEmptyBorder(5, 5, 5, 5)) ) );
    box.add(keyField.getComponent());

    box.add(new FillerPanel().getComponent());

    JPanel north = new JPanel(new BorderLayout());
    north.setOpaque(false);
    // product.getIcon() fills the left column of the root, while the logo argument sits in the
    // edition box at the top of the centre column.
    north.add(logoIcon, BorderLayout.NORTH);
    root.add(box, BorderLayout.CENTER);
    root.add(north, BorderLayout.WEST);
    this.component = root;
  }

  public Component getView() {
    return component;
  }

  /**
   * Fixed by the canContinue constructor argument; nothing on the page changes it.
   */
  public boolean isReady() {
    return valid;
  }

  /**
   * Accepts any choices without checking them.
   */
  public final boolean applyChoices(String[] keys, Component[] parents) {
    return true;
  }

  public void close() {
    ComponentSettings context = this.context;
    // The root path is taken from the shared installer context's install directory at the moment
    // close() runs, so that directory has to be set by then.
    context.setRootPath(InstallerContext2.getInstance().getInstallDir().getAbsolutePath());
    File keyfile = keyField.getFile();
    if (keyfile != null && keyfile.exists()) {
      context.setLicenseFile(keyfile, false);
    }
    // Marked ready even when no license file was stored.
    context.setReady(true);
  }

  public void reset() {
    // Shows the license file the settings currently hold in the key row.
    keyField.setFile(context.getLicenseFile());
  }

  public void refresh() {
  }
}
