/*
 * Gives IDELauncher.run a DbvaNbProduct, the jar startdbvanb.jar and the fixed IDE type sdenb.
 */
package com.vp.platform.installer.launch;

import java.io.File;

import app.ui.DataView;
import app.ui.DbvaNbProduct;

public class DBVANB extends IDELauncher {

    public static void main(String[] args) {
        new DBVANB().run();
    }

    @Override
    public DataView createProduct() {
        return new DbvaNbProduct();
    }

    @Override
    public String getLauncherLibraryName() {
        return "startdbvanb.jar";
    }

    @Override
    public String getIdeType(DataView dbvaIdeProduct, File eclipseDir) {
        // Both arguments are ignored.
        return "sdenb";
    }
}
