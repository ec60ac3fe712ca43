/*
 * Supplies IntegrationPlugin with the Eclipse icon and an EclipseInstallDetector, and reports
 * paths relative to the install root. The summary path depends on the layout that
 * EclipseInstallDetector.detectLayout finds under the configured root path.
 */
package app.ui;

import java.io.File;

/**
 *
 * Plugin with integration files for Eclipse.
 *
 */
public class EclipseIntegration extends IntegrationPlugin {

    public EclipseIntegration(String icon32) {
        super("vpuml_integration_ec",
                ResourceLoader.getDefault().loadResourceIcon("icon/Eclipse.png"),
                new EclipseInstallDetector(), icon32);
    }

    public boolean isSupported() {
        return true;
    }

    public String getSummary() {
        File root = new File(getSettings().getRootPath());
        char layout = EclipseInstallDetector.detectLayout(root);

        // Only layout 'b' selects the vpumlecmyeclipse75 folder; any other character falls back to
        // vpumlec, giving for example integration/vpumlec where the separator is '/'.
        switch (layout) {
            case 'b':
                return "integration" + File.separator + "vpumlecmyeclipse75";

            default:
                return "integration" + File.separator + "vpumlec";
        }
    }

    public String getProductMd5Path() {
        return "sde" + File.separator + "vpproductmd5.xml";
    }

    public String[] getDirectories() {
        return new String[]{"sde"};
    }

    public String[] getExtraPaths() {
        return new String[]{"sde"};
    }
}
