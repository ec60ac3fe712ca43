/*
 * Static install and uninstall steps for a product described by a ProductContext. install runs
 * component installation, registry entries, edition recording, shortcuts, an optional license
 * import, launcher links and, for DataView contexts, a proxy config write, then calls the
 * context's afterInstall hook. uninstall acts only when the settings say the product is at the
 * current location; it undoes those steps, clears recorded files and recurses into the
 * sub-products that the settings list. clearInstalledFiles deletes each recorded file that still
 * exists and then drops the records.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class ProductActions {

    public static void install(ProductContext productContext) {
        ComponentUtil.installComponents(productContext);
        RegistryStep.writeEntries(productContext);
        ProductEditionStore.writeEdition(productContext);
        ShortcutUtil.createShortcuts(productContext);
        File f = productContext.getSettings().getLicenseFile();
        ErrorLog.debug(((new StringBuffer()).append(">>>> installer process.license: ").append(productContext.getDisplayName()).append(", ").append(f)).toString());
        // A null license file skips the import; the debug line above is written either way.
        if (f != null) {
            LicenseManager.importLicenseFile(f);
        }
        LauncherLinks.createLauncherLinks(productContext);
        // For DataView contexts the proxy settings from the installer callback go into
        // appConfig.properties inside the first listed product directory under the root path, so
        // getDirectories() must have at least one entry.
        if (productContext instanceof DataView) {
            ProxyConfig pc = InstallerContext2.getInstance().getInstaller().getCallback();
            if (pc != null) {
                File rootDir = new File(productContext.getSettings().getRootPath(), productContext.getDirectories()[0]);
                File configFile = new File(rootDir, "appConfig.properties");
                pc.saveTo(configFile);
            }
        }
        productContext.afterInstall();
    }

    public static void uninstall(ProductContext productContext) {
        ErrorLog.debug((new StringBuffer()).append("uninstall product: ").append(productContext.getDisplayName()).append(", ").append(productContext.getSettings().isCurrentLocation()).toString());
        // Products whose settings are not at the current location are left untouched; any that
        // carry product info are only logged, as belonging to another suite.
        if (productContext.getSettings().isCurrentLocation()) {
            try {
                ErrorLog.debug("uninstall 1");
                ComponentUtil.uninstallComponents(productContext);
                ErrorLog.debug("uninstall 2");
                ProductEditionStore.updateEdition(productContext);
                ErrorLog.debug("uninstall 3");
                RegistryStep.removeEntries(productContext);
                RegistryStep.removeKeys(productContext);
                clearInstalledFiles(productContext);
                ErrorLog.debug("uninstall 4");
                ShortcutUtil.deleteShortcuts(productContext);
                ErrorLog.debug("uninstall 5");
                // afterUninstall runs after shortcuts are deleted but before launcher links are
                // removed, so the hook still sees those links.
                productContext.afterUninstall();
                ErrorLog.debug("uninstall 6");
                LauncherLinks.removeLauncherLinks(productContext);
                ErrorLog.debug("uninstall 7");
                // Each sub-product is uninstalled recursively and passes the same current-location
                // check on its own settings.
                Iterator iter = productContext.getSettings().iterateProducts();
                if (iter != null) {
                    while (iter.hasNext()) {
                        ProductContext sup = (ProductContext) iter.next();
                        uninstall(sup);
                    }
                }
            } catch (Exception e) {
                ErrorLog.error("== Failed on Uninstall ==");
                ErrorLog.debug(e);
            }
        } else if (productContext.getSettings().hasProductInfo()) {
            ErrorLog.debug((new StringBuffer()).append("Cannot uninstall a product which is not belong to this Suite: ").append(productContext.getSettings().getRootPath()).append(", ").append(productContext.getSettings().getProductInfo().getLauncher()).append(", ").append((new File(".")).getAbsolutePath()).toString());
        }
    }

    public static void clearInstalledFiles(ProductContext productContext) {
        InstalledFile[] files = productContext.getSettings().getInstalledRecords();
        // A null record array is treated as zero records, so nothing is deleted and the records
        // are not cleared.
        int fileCount = files == null ? 0 : files.length;
        if (fileCount > 0) {
            String baseDir = productContext.getSettings().getRootPath();
            Collection filteredList = new ArrayList();
            for (int i = 0; i < fileCount; i++) {
                InstalledFile ift = files[i];
                File target;
                // Absolute records are used as stored; relative ones are resolved against the
                // product root, for example root "C:/app" and "lib/x.jar" give "C:/app/lib/x.jar".
                if (ift.isAbsolute()) {
                    target = new File(ift.getRelativePath());
                } else {
                    target = new File(baseDir, ift.getRelativePath());
                }
                if (!target.exists()) {
                    ErrorLog.debug((new StringBuffer()).append("Installed file not found for clear: ").append(target).append(", ").append(productContext.getName()).append(", ").append(productContext.getSettings().getRootPath()).append(", ").append(ift.getRelativePath()).toString());
                } else {
                    filteredList.add(target);
                }
            }
            int clearFileCount = filteredList.size();
            if (clearFileCount > 0) {
                File clearFiles[] = new File[clearFileCount];
                filteredList.toArray(clearFiles);
                // Sorted with FileUtils.DELETE_ORDER before deleting, since File.delete fails on a
                // non-empty directory and so the order decides which directories can go in this
                // pass.
                Arrays.sort(clearFiles, FileUtils.DELETE_ORDER);
                for (int i = 0; i < clearFileCount; i++) {
                    // A file that cannot be deleted is logged with its child count and scheduled
                    // for deletion when the JVM exits, instead of stopping the loop.
                    if (!clearFiles[i].delete()) {
                        File f = clearFiles[i];
                        int childLength = f.listFiles() == null ? 0 : f.listFiles().length;
                        ErrorLog.debug((new StringBuffer()).append("File cannot be deleted on clear: ").append(f).append(", child count: ").append(childLength).toString());
                        f.deleteOnExit();
                    }
                }
            }
            // The records are cleared even when some targets were missing or could not be deleted
            // now.
            productContext.getSettings().clearInstalledRecords();
        }
    }
}
