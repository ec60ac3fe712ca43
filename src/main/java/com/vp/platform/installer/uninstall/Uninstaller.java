/*
 * Provides the shared uninstall flow for the product entry points, each of whose main calls run.
 * run sets up look-and-feel, logging and the installer context, checks write permission, then asks
 * createProduct for the product and chooses a dialog based on its settings. Only an installed
 * product whose root path exists, confirmed with Yes, is passed to ProductActions.uninstall. At
 * the end run exits the JVM with status 0, or with 1 on an exception.
 */
package com.vp.platform.installer.uninstall;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import app.ui.InstallerContext2;
import app.ui.ComponentSettings;
import app.ui.ComponentUtil;
import app.ui.ErrorLog;
import app.ui.FileEntry;
import app.ui.InstallerLogger;
import app.ui.LookAndFeelSetup;
import app.ui.ProductActions;
import app.ui.ProductContext;
import app.ui.SelectionHandler;

public abstract class Uninstaller {

    /**
     * Passes a null parent component to the writability check. When the check returns false, run
     * stops without showing its own dialog.
     */
    private boolean checkPermission() {
        Component parent = null;
        return InstallerContext2.getInstance().checkWritable(parent);
    }

    public abstract ProductContext createProduct();

    /**
     * Final, so subclasses vary only the product. Returning after a failed permission check skips
     * the System.exit(0) at the end.
     */
    public final void run() {
        // Applied before any dialog in this method is shown.
        LookAndFeelSetup.applyLookAndFeel();

        InstallerLogger.createLogger("suite_uninstaller_idv", ".log");
        // The installer context is filled in before checkPermission and createProduct run.
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        InstallerContext2.getInstance().setInstaller(new SelectionHandler());

        if (!checkPermission()) {
            return;
        }

        try {
            ProductContext product = createProduct();
            // The product is refreshed before its settings are read.
            ComponentUtil.refresh(new ProductContext[] { product });
            ComponentSettings settings = product.getSettings();
            boolean installed = settings.isCurrentLocation();
            if (installed) {
                String path = settings.getRootPath();
                // A null path is appended as the text "null", so the dialog reads: Installation
                // directory not found: "null".
                if (path == null || !new File(path).exists()) {
                    JOptionPane.showMessageDialog(null, new StringBuffer().append("Installation directory not found: \"").append(path).append("\".").toString(), "Acme Modeler", JOptionPane.ERROR_MESSAGE);
                } else {
                    String message = new StringBuffer().append("Are you sure you want to uninstall ").append(product.getName()).append("?").toString();
                    String title = new StringBuffer().append("Uninstall ").append(product.getName()).toString();
                    int buttonClick = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
                    // Only Yes proceeds; choosing No or closing the dialog skips the uninstall.
                    if (buttonClick == JOptionPane.YES_OPTION) {
                        ProductActions.uninstall(product);
                        message = new StringBuffer().append(product.getName()).append(" has been uninstalled.").toString();
                        title = new StringBuffer().append("Uninstall ").append(product.getDisplayName()).toString();
                        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            } else if (settings.hasProductInfo() && settings.getProductInfo() != null && settings.getProductInfo().getLauncher() != null) {
                // When product info names a launcher, the user is pointed to the uninstaller at
                // that launcher's location instead.
                String message = new StringBuffer().append(product.getName()).append(" is installed in ")
                                                   .append("\"").append(settings.getProductInfo().getLauncher())
                                                   .append("\".\n")
                                                   .append("Please use the Uninstaller on ")
                                                   .append("\"").append(settings.getProductInfo().getLauncher())
                                                   .append(".\n")
                                                   .toString();
                JOptionPane.showMessageDialog(null, message, "Acme Modeler", JOptionPane.WARNING_MESSAGE);
            } else {
                // Reached when the product is not at the current location and no product info with
                // a launcher exists.
                String message = new StringBuffer().append(product.getName()).append(" has not been installed.").toString();
                JOptionPane.showMessageDialog(null, message, "Acme Modeler", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Errors are logged at debug level and shown to the user, then the process exits with
            // a failure status.
            ErrorLog.debug(e);
            JOptionPane.showMessageDialog(null, new StringBuffer().append("Uninstall failed: ").append(e).toString(), "Acme Modeler", JOptionPane.ERROR_MESSAGE);
            // Exiting with status 1 here keeps the final exit(0) from being reached.
            System.exit(1);
        }

        System.exit(0);
    }
}
