/*
 * Gives IDELauncher.run an EclipseProduct, the jar startsdeec.jar and an IDE type that depends on
 * the Eclipse layout.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.EclipseInstallDetector;
import app.ui.EclipseProduct;

public class SDEEC extends IDELauncher {
    
    public static void main(String[] args) {
        new SDEEC().run();
    }
    
    public DataView createProduct() {
        return new EclipseProduct();
    }

    public String getLauncherLibraryName() {
        return "startsdeec.jar";
    }
    
    public String getIdeType(DataView eclipseProduct, File eclipseDir) {
        EclipseInstallDetector detector = (EclipseInstallDetector) eclipseProduct.getDetector();
        // The cast relies on EclipseProduct's detector; the result is sdeecws when
        // hasWsAppDevLayout is true, else sdeec.
        return detector.hasWsAppDevLayout(eclipseDir) ? "sdeecws" : "sdeec";
    }
}
