/*
 * Supplies a panel with a "Request Evaluation Key" button that builds a key request URL from the
 * installer's active products and opens it in a browser. Subclasses provide the base URL and
 * append one parameter fragment per product. If the browser cannot be opened, the URL is shown in
 * a text area inside a message dialog so the user can copy it by hand.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public abstract class LicenseKeyRequest {
  private final JComponent panel;

  public LicenseKeyRequest() {
    JComponent partialPanel = new JPanel(new BorderLayout());
    partialPanel.setOpaque(false);
    JButton licenseButton = new StyledButton("Request Evaluation Key");
    licenseButton.setOpaque(false);
    licenseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openKeyRequest();
      }
    });
    licenseButton.setMnemonic('r');
    partialPanel.add(licenseButton, BorderLayout.EAST);
    panel = partialPanel;
  }

  private void openKeyRequest() {
    // The buffer starts empty and is passed to each appendProductParam call in turn, so an
    // implementation can recognise the first product by an empty buffer.
    StringBuffer param = new StringBuffer(256);
    ProductContext[] products = InstallerContext2.getInstance().getInstaller().getActiveProducts();
    int n = products == null ? 0 : products.length;
    if (n > 0) {
      for (int i = 0; i < n; i++) {
        appendProductParam(products[i], param);
      }
    } else {
      Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()),
        "No selected products requires license key");
    }

    String url = getRequestUrl() + param.toString();
    try {
      BrowserLauncher.open(url);
    } catch (Exception e) {
      ErrorLog.log("Cannot open browser to request license key: " + e);
      JTextArea urlCtl = SwingUtils.createTextArea();
      urlCtl.setFocusable(true);
      urlCtl.setOpaque(true);
      urlCtl.setText(url);
      JLabel lbl = new JLabel("Please visit at:");
      JPanel main = new JPanel(new BorderLayout());
      // A fixed 400x150 preferred size keeps the dialog compact; a long URL scrolls inside the
      // scroll pane.
      main.setPreferredSize(new Dimension(400, 150));
      main.add(lbl, BorderLayout.NORTH);
      main.add(new JScrollPane(urlCtl), BorderLayout.CENTER);
      JOptionPane.showMessageDialog(getComponent(), main);
    }
  }

  public abstract String getRequestUrl();

  /**
   * Called once per active product, in array order, with the shared buffer; implementations append
   * to contextUrl rather than replace it.
   */
  public abstract void appendProductParam(ProductContext productContext, StringBuffer contextUrl);

  public JComponent getComponent() {
    return panel;
  }

}
