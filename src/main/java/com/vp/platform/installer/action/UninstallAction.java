/*
 * Uninstalls every product of the suite, removes launcher links and cleans up component records,
 * then deletes the suite's shortcuts on Windows or Unix. The static block sets up logging and the
 * installer registry before uninstall runs. uninstall stores the context's directories in
 * InstallerContext2 and then reads products from that registry. The two phases sit in separate try
 * blocks, so a failure while removing products still lets shortcut deletion run.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UninstallerContext;

import java.io.File;

import app.ui.ComponentUtil;
import app.ui.ConnectionInfo;
import app.ui.InstallerContext2;
import app.ui.InstallerDirectoryProvider;
import app.ui.InstallerLogger;
import app.ui.LicenseSelectionAdapter;
import app.ui.ErrorLog;
import app.ui.ProcessLauncher;
import app.ui.ProductActions;
import app.ui.ProductContext;
import app.ui.LauncherLinks;
import app.ui.ProductSelectorStep;

public class UninstallAction extends AbstractUninstallAction {

    static {
        // Runs once when the class is loaded, so the log and the LicenseSelectionAdapter registry
        // exist before any uninstall call.
        InstallerLogger.createLogger("suite_uninstaller", ".log");
        InstallerContext2.getInstance().setInstaller(new LicenseSelectionAdapter());
    }
    
    public boolean uninstall(UninstallerContext context) {
        try {
            InstallerContext2 appContext = InstallerContext2.getInstance();
            appContext.setSettings(new InstallerDirectoryProvider(context));
            ErrorLog.debug("uninstalling working dir: " + new File(".").getCanonicalPath());
            ErrorLog.debug("uninstalling suite path: " + appContext.getInstallDir().getCanonicalPath());
            if (context != null) {
                ErrorLog.debug("suite path from context: " + context.getInstallationDirectory()
                        .getCanonicalPath() + ", " + context.getClass().getName());
            }
            ProductContext[] productArray = appContext.getInstaller().getProducts();
            // The installed records are read before each product is uninstalled.
            ComponentUtil.refresh(productArray);
            // An exception from any product stops the loop and skips removeLinks and cleanup,
            // leaving later products installed; it is only logged at debug level.
            for (ProductContext product : productArray) {
                ProductActions.uninstall(product);
            }
            LauncherLinks.removeLinks();
            
            ComponentUtil.cleanup();
        } catch (Exception e) {
            ErrorLog.debug(e);
        }            
        
        /* delete shortcuts */
        try {
            String suitePath = InstallerContext2.getInstance().getInstallDir().getAbsolutePath();
            if (ProcessLauncher.isWindows()) {
                // Only Windows and Unix are handled; on other platforms shortcut removal is
                // skipped.
                ConnectionInfo[] shortcutArray = ProductSelectorStep.getWindowsShortcuts();
                // A null list counts as no shortcuts, which skips prepare and unregister entirely.
                int shortcutCount = shortcutArray == null ? 0 : shortcutArray.length;
                if (shortcutCount > 0) {
                    try {
                        // The recorded shortcut files are looked up before deletion and their
                        // records removed afterwards.
                        ComponentUtil.prepareShortcuts(suitePath, shortcutArray);
                        // A null path is skipped, and a file that does not exist is left alone.
                        for (int i = 0; i < shortcutCount; i++) {
                            String shortcutPath = shortcutArray[i].getFilePath();
                            if (shortcutPath != null) {
                                File shortcutFile = new File(shortcutPath);
                                if (shortcutFile.exists()) {
                                    shortcutFile.delete();
                                    // Failure is detected by checking existence after the delete;
                                    // it is logged and the loop continues with the next shortcut.
                                    if (shortcutFile.exists()) {
                                        ErrorLog.error("shortcut can't be deleted: " + shortcutFile);
                                    }
                                }
                            }
                        }
                        // Records are unregistered even when some files survived, but an exception
                        // before this point skips it and logs only a generic error.
                        ComponentUtil.unregisterShortcuts(suitePath, shortcutArray);
                    } catch (Exception ex) {
                        ErrorLog.error("failed on delete shortcuts");
                    }
                }
            } else if (ProcessLauncher.isUnix()) {
                // The Unix branch removes the desktop shortcut and does not check
                // whether deletion worked.
                ConnectionInfo[] shortcutArray = ProductSelectorStep.getLinuxShortcuts();
                int shortcutCount = shortcutArray == null ? 0 : shortcutArray.length;
                if (shortcutCount > 0) {
                    try {
                        ComponentUtil.prepareShortcuts(suitePath, shortcutArray);
                        for (int i = 0; i < shortcutCount; i++) {
                            String shortcutPath = shortcutArray[i].getFilePath();
                            if (shortcutPath != null) {
                                File shortcutFile = new File(shortcutPath);
                                if (shortcutFile.exists()) {
                                    shortcutFile.delete();
                                }
                            }
                        }
                        ComponentUtil.unregisterShortcuts(suitePath, shortcutArray);
                    } catch (Exception ex) {
                        ErrorLog.error("failed on delete shortcuts");
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.debug(e);
        }
        
        // Always reports success; every error above is only logged.
        return true;
    }

    public int getPercentOfTotalInstallation() {
        return 0;
    }
}
