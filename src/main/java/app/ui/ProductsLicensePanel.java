/*
 * Wizard screen for choosing license key files: either one shared key file or a separate file per
 * product. The constructor groups the shared-key radio from KeyFileField with a per-product radio
 * and wires their listeners to enable the path field or the product rows. reset rebuilds the
 * product list from LicenseRow objects that getProductPanel creates lazily and caches, so a row
 * keeps its chosen file across visits. isEnabled2 writes the choices back: the shared file through
 * setInstallDir, or each included product's own file through its settings.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class ProductsLicensePanel extends WizardScreen
{

    public ProductsLicensePanel()
    {
        // Cache of per-product rows, filled lazily by getProductPanel and never cleared, so a
        // product's row and chosen file survive repeated resets.
        componentsByProduct = new Hashtable();
        JPanel mainPanel = new JPanel();
        mainPanel.setOpaque(false);
        mainPanel.setLayout(new BoxLayout(mainPanel, 1));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        JComponent banner = SwingUtils.createBanner("Products License (Optional)");
        KeyFileField keyFileField = new KeyFileField(".zvpl");
        this.keyFileField = keyFileField;
        AbstractButton singleLicenseKey = keyFileField.getRadioButton();
        AbstractButton singleLicenseKeyButton = new JRadioButton("License Key for Each Product");
        singleLicenseKeyButton.setOpaque(false);
        this.singleKeyButton = singleLicenseKeyButton;
        JPanel licensePanel = new JPanel(new BorderLayout());
        licensePanel.setOpaque(false);
        JPanel listPanel = new JPanel();
        listPanel.setOpaque(false);
        listPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0));
        listPanel.setLayout(new BoxLayout(listPanel, 1));
        this.productListPanel = listPanel;
        JPanel radioPanel = new JPanel(new BorderLayout());
        radioPanel.setOpaque(false);
        radioPanel.add(singleLicenseKeyButton, "West");
        licensePanel.add(radioPanel, "North");
        licensePanel.add(listPanel, "Center");
        LicenseKeyRequest request = new ProductLicenseRequest();
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(singleLicenseKey);
        buttonGroup.add(singleLicenseKeyButton);
        // Per-product mode is the default, so the shared path field starts disabled to match. The
        // item listener only keeps it in step on later changes.
        singleLicenseKeyButton.setSelected(true);
        keyFileField.getPathField().setEnabled(false);
        mainPanel.add(keyFileField.getComponent());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(licensePanel);
        mainPanel.add(request.getComponent());
        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.setOpaque(false);
        rootPanel.add(banner, "North");
        rootPanel.add(mainPanel, "Center");
        panel = rootPanel;
        // Enables the shared path field exactly while its radio is selected.
        singleLicenseKey.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                keyFileField.getPathField().setEnabled(keyFileField.getRadioButton().isSelected());
            }

        });
        singleLicenseKeyButton.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                // Row enablement follows singleKeyButton, the radio labelled for per-product keys.
                // Only included products are touched, because getProductPanel returns null for the
                // others and calling setEnabled on that would throw.
                boolean isSingleKey = singleKeyButton.isSelected();
                ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
                ProductContext products[] = installer.getActiveProducts();
                int productCount = products != null ? products.length : 0;
                for (int index = 0; index < productCount; index++)
                {
                    ProductContext product = products[index];
                    if (product.isIncluded())
                        getProductPanel(product).setEnabled(isSingleKey);
                }

            }

        });
    }

    /**
     * Returns null for excluded products. For an included product it creates the row on the first
     * request, from the product settings with the key extension, and reuses it afterwards.
     */
    private LicenseRow getProductPanel(ProductContext product)
    {
        if (product.isIncluded())
        {
            LicenseRow panel = (LicenseRow) componentsByProduct.get(product);
            if (panel == null)
            {
                panel = new LicenseRow(product.getSettings(), ".zvpl");
                componentsByProduct.put(product, panel);
            }
            return panel;
        } else
        {
            return null;
        }
    }

    public Component getComponent()
    {
        return panel;
    }

    public String getTitle()
    {
        return "Products License";
    }

    public String getDescription2()
    {
        return "Select the license key (*.zvpl) for the products. (Optional)";
    }

    public boolean isDirty()
    {
        return true;
    }

    public void reset()
    {
        ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
        ProductContext products[] = installer.getProducts();
        int productCount = products != null ? products.length : 0;
        boolean anyInstallable = false;
        // Clearing first stops rows from piling up on repeated visits. The cached rows themselves
        // are re-added, not rebuilt.
        productListPanel.removeAll();
        for (int index = 0; index < productCount; index++)
        {
            ProductContext product = products[index];
            // A product is listed only if it is included and is either chosen or installed.
            if ((!product.getSettings().isReady() && !product.getSettings().hasProductInfo()) || !product.isIncluded())
                continue;
            anyInstallable = true;
            LicenseRow panel = getProductPanel(product);
            // A stored license file is copied into the row. With none stored, the row keeps
            // whatever file it already held.
            if (product.getSettings().getLicenseFile() != null)
                panel.setFile(product.getSettings().getLicenseFile());
            productListPanel.add(panel.getComponent());
        }

        // When no product was listed, onEnter for this screen is posted to the event queue and
        // runs after reset returns.
        if (!anyInstallable)
            SwingUtilities.invokeLater(new Runnable() {

                public void run()
                {
                    getContext().onEnter(ProductsLicensePanel.this);
                }

            });
    }

    public void close()
    {
    }

    public boolean isEnabled2()
    {
        String uiText[] = new String[2];
        if (validate(uiText))
        {
            ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
            // The shared key is cleared first, so it stays null unless the shared radio is on and
            // the path names an existing file. For example, an empty field or a path to a missing
            // file leaves it null.
            installer.setInstallDir((File) null);
            AbstractButton selectButton = keyFileField.getRadioButton();
            boolean singleKey = selectButton.isSelected();
            if (singleKey)
            {
                String licKeyFilePath = keyFileField.getPathField().getText();
                if (licKeyFilePath != null && licKeyFilePath.length() > 0)
                {
                    File licKeyFile = new File(licKeyFilePath);
                    if (licKeyFile.exists())
                        installer.setInstallDir(licKeyFile);
                }
            }
            ProductContext products[] = installer.getActiveProducts();
            int productCount = products != null ? products.length : 0;
            for (int index = 0; index < productCount; index++)
            {
                ProductContext product = products[index];
                ComponentSettings settings = product.getSettings();
                if (product.isIncluded())
                {
                    // Each included product's license is first reset to null. It is then set only
                    // in per-product mode and only if its row's file exists, so choosing the
                    // shared key clears every per-product choice.
                    settings.setLicenseFile(null, false);
                    if (!singleKey)
                    {
                        File keyFile = getProductPanel(product).getFile();
                        if (keyFile != null && keyFile.exists())
                            settings.setLicenseFile(keyFile, false);
                    }
                }
            }

            return super.isEnabled2();
        } else
        {
            Dialogs.showMessageDialog(getComponent(), uiText[1], uiText[0], 0);
            return false;
        }
    }

    public final boolean validate(String uiText[])
    {
        return true;
    }

    private final JComponent panel;

    private final Map componentsByProduct;

    private final KeyFileField keyFileField;

    private final JComponent productListPanel;

    private final AbstractButton singleKeyButton;

}
