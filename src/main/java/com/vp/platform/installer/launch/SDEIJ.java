/*
 * Gives IDELauncher.run an SdeIjProduct, the launcher jar startsdeij.jar and the IDE type sdeij;
 * main builds an instance and run does the rest, from the install check to spawning the runner
 * JVM.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.SdeIjProduct;

public class SDEIJ extends IDELauncher {
    
    public static void main(String[] args) {
        new SDEIJ().run();
    }
    
    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#createProduct()
     */
    public DataView createProduct() {
        return new SdeIjProduct();
    }

    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#getLauncherLibraryName()
     */
    public String getLauncherLibraryName() {
        return "startsdeij.jar";
    }
    
    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#getIdeType(app.ui.DataView, java.io.File)
     */
    public String getIdeType(DataView product, File installDir) {
        // The IDE type is fixed, so both arguments are ignored.
        return "sdeij";
    }
}
