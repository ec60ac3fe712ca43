/*
 * Gives IDELauncher.run a DbvaIjProduct, the jar name startdbvaij.jar and the IDE type sdeij; main
 * builds an instance and hands control to run, which does the lookup and launch.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.DbvaIjProduct;

public class DBVAIJ extends IDELauncher {

    public static void main(String[] args) {
        new DBVAIJ().run();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.vp.platform.installer.launch.IDELauncher#createProduct()
     */
    @Override
    public DataView createProduct() {
        return new DbvaIjProduct();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.vp.platform.installer.launch.IDELauncher#getLauncherLibraryName
     * ()
     */
    @Override
    public String getLauncherLibraryName() {
        return "startdbvaij.jar";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.vp.platform.installer.launch.IDELauncher#getIdeType(app.
     * DataView, java.io.File)
     */
    @Override
    public String getIdeType(DataView product, File installDir) {
        // The IDE type is fixed, so both arguments are ignored.
        return "sdeij";
    }
}
