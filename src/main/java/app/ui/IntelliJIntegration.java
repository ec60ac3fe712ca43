/*
 * Plugin description that always reports itself as supported. Its relative paths are built with
 * the platform separator, for example bin/sde/vpproductmd5.xml on Unix-like systems.
 */
package app.ui;

import java.io.File;

public class IntelliJIntegration extends AbstractDbvaPlugin {

    public IntelliJIntegration() {
        // Passes the plugin id, an icon loaded from resources and an IntelliJIdeaLocator to the
        // base class.
        super("dbva_integration_ij", ResourceLoader.getDefault().loadResourceIcon(
                "icon/IntelliJ.png"), new IntelliJIdeaLocator());
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getSummary() {
        return "integration" + File.separator + ("vpumlij");
    }

    @Override
    public String getProductMd5Path() {
        return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
    }

    @Override
    public String[] getDirectories() {
        return new String[] { "bin" + File.separator + "sde" };
    }

    @Override
    public String[] getExtraPaths() {
        return new String[] { "bin" + File.separator + "sde" };
    }
}
