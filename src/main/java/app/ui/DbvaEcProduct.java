/*
 * Describes the DBVA-EC Eclipse-integrated product. getSummary picks its data subfolder from the
 * layout of the Eclipse install the user chose. The shared "sde" folder serves as directories,
 * extra paths and the location of the product checksum file.
 */
package app.ui;

import java.io.File;

/**
 * Product info for DBVA-EC
 */
public class DbvaEcProduct extends ProductBase {

    public DbvaEcProduct() {
        super(
                "dbvaec",
                "DBVA-EC",
                "DBVA-EC",
                ProductNames.EDITIONS_JAVA,
                ResourceLoader.getDefault().loadResourceIcon("icon/DBVAEC.png"),
                "http://www.vendor.example/product/dbva/ec/dbvaeceditioncomparison.jsp",
                new EclipseInstallDetector());
    }

    public boolean isSupported() {
        // Shown in the installer only when FeatureFlags.FLAG_U is set.
        return FeatureFlags.FLAG_U;
    }

    /**
     * The checks run in order. A WS application developer layout wins first; otherwise the layout
     * code 'b' selects the myeclipse75 folder, and any other code falls back to plain dbvaec. Both
     * checks read the root path from the current settings, so an unset path reaches File as null.
     */
    public String getSummary() {
        EclipseInstallDetector det = (EclipseInstallDetector) getDetector();
        File ecdir = new File(getSettings().getRootPath());
        if (det.hasWsAppDevLayout(ecdir)) {
            return "dbva" + File.separator + "dbvaecwsap";
        }
        switch (EclipseInstallDetector.detectLayout(new File(getSettings().getRootPath()))) {
        case 'b':
            return "dbva" + File.separator + "dbvaecmyeclipse75";
        default:
            return "dbva" + File.separator + "dbvaec";
        }
    }

    public String getProductMd5Path() {
        return "sde" + File.separator + "vpproductmd5.xml";
    }

    public String[] getDirectories() {
        return new String[] { "sde" };
    }

    public String[] getExtraPaths() {
        return new String[] { "sde" };
    }

    public String getDesktopName() {
        return "DB_Visual_ARCHITECT_for_Eclipse_" + getVersion();
    }

    public String getLauncherName() {
        return "launcher" + File.separator + "run_dbvaec";
    }
}
