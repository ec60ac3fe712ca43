/*
 * Supplies the install, data, config and log directories and product details, and registers
 * launchers.
 */
package app.ui;

import java.io.File;

public interface PathProvider {

    File getInstallDir();

    File getDataDir();

    File getConfigDir();

    boolean isPortable();

    File getLogDir();

    String getProductName();

    void registerLauncher(String productName, File launcher, File icon);
}
