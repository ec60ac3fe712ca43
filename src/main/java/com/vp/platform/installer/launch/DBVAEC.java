/*
 * Supplies the product, launcher jar name and IDE type that IDELauncher.run uses to start the
 * runner for this product.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.DbvaEcProduct;
import app.ui.EclipseInstallDetector;

public class DBVAEC extends IDELauncher {

    public static void main(String[] args) {
        new DBVAEC().run();
    }

    @Override
    public DataView createProduct() {
        return new DbvaEcProduct();
    }

    @Override
    public String getLauncherLibraryName() {
        return "startdbvaec.jar";
    }

    @Override
    public String getIdeType(DataView dbvaIdeProduct, File eclipseDir) {
        EclipseInstallDetector detector = (EclipseInstallDetector) dbvaIdeProduct.getDetector();
        // The cast assumes the product made by createProduct has an EclipseInstallDetector;
        // sdeecws is chosen when hasWsAppDevLayout is true for the directory, else sdeec.
        return detector.hasWsAppDevLayout(eclipseDir) ? "sdeecws" : "sdeec";
    }
}
