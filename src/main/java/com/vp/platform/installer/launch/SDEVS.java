/*
 * Starts the native startsdevs.exe for this product. All work happens in the constructor: it sets
 * up the installer context and look and feel, refreshes the product's state, then searches the
 * product's directories in order and runs the first executable found. Unlike the IDELauncher
 * subclasses, it shows no dialogs and does not call System.exit.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.ComponentUtil;
import app.ui.ErrorLog;
import app.ui.FileEntry;
import app.ui.InstallerContext2;
import app.ui.LookAndFeelSetup;
import app.ui.ProductContext;
import app.ui.SdeVsProduct;
import app.ui.SelectionHandler;

public class SDEVS {

    public static void main(String[] args) {
        new SDEVS();
    }

    public SDEVS() {
        InstallerContext2.getInstance().setInstaller(new SelectionHandler());
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        LookAndFeelSetup.applyLookAndFeel();
        ProductContext product = createProduct();
        ComponentUtil.refresh(new ProductContext[] { product });
        String installPath = product.getSettings().getRootPath();
        // Nothing is launched when the root path is null or does not exist on disk.
        if (installPath != null && new File(installPath).exists()) {
            // getDirectories must return at least one entry, since dirs[0] is read
            // unconditionally.
            String[] dirs = product.getDirectories();
            File launcher = new File(new File(installPath, dirs[0]), "startsdevs.exe");
            if (!launcher.exists()) {
                int I = dirs.length;
                int i = 1;
                // With dirs {"a","b"}, installPath/a/startsdevs.exe is tried first, then
                // installPath/b/startsdevs.exe; the loop stops at the first that exists.
                while (!launcher.exists() && i < I) {
                    launcher = new File(new File(installPath, dirs[i]), "startsdevs.exe");
                    i++;
                }
            }
            // If no candidate exists, nothing is run and no message is shown.
            if (launcher.exists()) {
                String[] command = { launcher.getAbsolutePath() };
                try {
                    Runtime.getRuntime().exec(command);
                }
                catch (Exception e) {
                    ErrorLog.error(e);
                }
            }
        }
    }

    public ProductContext createProduct() {
        return new SdeVsProduct();
    }

    public String getLauncherLibraryName() {
        return "startsdevs.exe";
    }
}
