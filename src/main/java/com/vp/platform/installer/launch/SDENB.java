/*
 * Gives IDELauncher.run a NetBeansProduct, the launcher jar startsdenb.jar and the IDE type sdenb;
 * main builds an instance and run handles the install check, jar search and JVM launch.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.NetBeansProduct;

public class SDENB extends IDELauncher {
    
    public static void main(String[] args) {
        new SDENB().run();
    }

    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#createProduct()
     */
    public DataView createProduct() {
        return new NetBeansProduct();
    }
    
    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#getLauncherLibraryName()
     */
    public String getLauncherLibraryName() {
        return "startsdenb.jar";
    }
    
    /* (non-Javadoc)
     * @see com.vp.platform.installer.launch.IDELauncher#getIdeType(app.ui.DataView, java.io.File)
     */
    public String getIdeType(DataView product, File installDir) {
        // The IDE type is fixed, so both arguments are ignored.
        return "sdenb";
    }
}
