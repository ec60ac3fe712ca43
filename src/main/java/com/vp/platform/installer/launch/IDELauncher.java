/*
 * Base for launchers that start a runner inside an IDE. run() sets up the installer context and
 * builds the product with createProduct. It checks that the product is installed and that its
 * recorded launcher equals this suite's install directory, then finds the jar named by
 * getLauncherLibraryName. Finally it spawns a new JVM running sderunner.SDERunner, with system
 * properties taken from getIdeType and getExtraPathForIDE. Problems are reported in dialogs, and
 * the JVM exits with status 0 once the outer try finishes.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import javax.swing.JOptionPane;

import app.ui.ComponentUtil;
import app.ui.DataView;
import app.ui.ErrorLog;
import app.ui.ExecutionManager;
import app.ui.FileEntry;
import app.ui.InstallerContext2;
import app.ui.LookAndFeelSetup;
import app.ui.ProcessTask;
import app.ui.ProductContext;
import app.ui.ProductInfo;
import app.ui.SelectionHandler;
import app.ui.StringObserver;

public abstract class IDELauncher {

    public abstract DataView createProduct();

    public abstract String getLauncherLibraryName();

    public abstract String getIdeType(DataView product, File installDir);

    /**
     * The result is appended directly to the install path in -Dsde.idepath, so an override must
     * include any separator it needs.
     */
    public String getExtraPathForIDE() {
        return "";
    }

    public final void run() {
        InstallerContext2.getInstance().setInstaller(new SelectionHandler());
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        LookAndFeelSetup.applyLookAndFeel();
        try {
            String javaHome = System.getProperty("java.home");
            // Uses the java executable of the JRE running this launcher.
            String javaExe = javaHome + File.separator + "bin" + File.separator + "java";

            DataView product = createProduct();
            ComponentUtil.refresh(new ProductContext[] { product });
            ProductInfo productInfo = product.getSettings().getProductInfo();
            // A null ProductInfo is treated as "not installed" and leads to the message in the
            // else branch.
            if (productInfo != null) {
                String installPath = product.getSettings().getRootPath();
                File installDir = null;
                if (installPath != null) {
                    installDir = new File(installPath);
                }
                // When the root path is null, the message shows the text null.
                if (installDir == null || !installDir.exists()) {
                    JOptionPane.showMessageDialog(null, "Startup Failed. Installation directory not found: \"" + installPath + "\".",
                            "Visual Paradigm", JOptionPane.ERROR_MESSAGE);
                }
                else {
                    File currentInstallDir = InstallerContext2.getInstance().getInstallDir();
                    try {
                        String currentInstallDir2 = currentInstallDir.getCanonicalPath();
                        // Requires an exact string match between the canonical install directory
                        // and productInfo.getLauncher(); a product recorded under another suite
                        // gets a message instead of a launch.
                        if (!currentInstallDir2.equals(productInfo.getLauncher())) {
                            JOptionPane.showMessageDialog(null, product.getDisplayName() + " (installed by Suite \""
                                    + installPath + "\"" + "is not belong to this VP Suite \"" + currentInstallDir.getAbsolutePath()
                                    + "\".\n\n" + "Please go to \"" + productInfo.getLauncher() + "\" to start "
                                    + product.getDisplayName() + ".");
                        }
                        else {
                            String[] dirs = product.getDirectories();
                            int i = 0;
                            // Each directory is tried in order; if none holds the jar, launcher
                            // keeps the last candidate and its path is still used as the
                            // classpath.
                            File launcher = new File(installPath + File.separator + dirs[i++] + File.separator
                                    + getLauncherLibraryName());
                            while (!launcher.exists() && i < dirs.length) {
                                launcher = new File(installPath + File.separator + dirs[i++] + File.separator
                                        + getLauncherLibraryName());
                            }

                            String launcherLibPath = launcher.getPath();

                            String[] command = {
                                    javaExe,
                                    "-Dsde.idetype=" + getIdeType(product, installDir),
                                    "-Dsde.idepath=" + installPath + getExtraPathForIDE(),
                                    "-classpath",
                                    launcherLibPath,
                                    "sderunner.SDERunner"
                            };
                            // The space-joined command is built only for the log message below.
                            StringBuffer s = new StringBuffer();
                            for (int j = 0, J = command.length; j < J; j++) {
                                s.append(command[j] + " ");
                            }
                            ErrorLog.message("************ launch : " + System.getProperty("line.separator") + s.toString());

                            ProcessTask task = ExecutionManager.getInstance().createNativeExecute();
                            task.setArguments(command);
                            task.setHandler(new StringObserver() {

                                public void onRemoved(String item) {
                                }

                                public void onAdded(String item) {
                                    ErrorLog.debug(item);
                                }
                            });
                            // exec starts the child process without waiting for it, so run
                            // continues straight to System.exit.
                            Runtime.getRuntime().exec(command);
                        }
                    }
                    catch (Exception e) {
                        // Any failure in this branch, including a null current install dir, is
                        // logged at debug level and shown in a dialog titled with the product
                        // name.
                        ErrorLog.debug(e);
                        JOptionPane.showMessageDialog(null, "Startup Failed. " + e, product.getDisplayName(),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            else {
                String productName = product.getDisplayName();
                JOptionPane.showMessageDialog(null, productName + " has not been installed.", "Visual Paradigm",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception e) {
            ErrorLog.debug(e);
        }
        // Reached after every outcome the catch blocks handle, so the launcher process never stays
        // alive.
        System.exit(0);
    }
}
