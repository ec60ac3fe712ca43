/*
 * Describes one installable product. The constructor passes fixed identity data, an icon, the
 * edition list and an IntelliJIdeaLocator to SdeProduct. The overrides give the product's
 * install-relative paths and names.
 */
package app.ui;

import java.io.File;

public class SdeIjProduct extends SdeProduct
{
    public SdeIjProduct()
    {
        super("sdeij",
                      "SDE-IJ",
                      "5.1",
                      "SDE-IJ",
                      ResourceLoader.getDefault().loadResourceIcon("icon/SDEIJ.jpg"),
                      ProductNames.ALL_EDITIONS,
                      "http://www.vendor.example/product/sde/ij/sdeijeditioncomparison.jsp",
                      new IntelliJIdeaLocator());
    }
    public boolean isSupported()
    {
        return true;
    }
    public String getSummary()
    {
        return "sde" + File.separator + "sdeij";
    }
    public String getProductMd5Path()
    {
        // The MD5 manifest sits in the same bin/sde folder that getDirectories and getExtraPaths return.
        return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
    }
    /**
     * This and getExtraPaths each return a new one-element array holding the bin/sde folder on
     * every call.
     */
    public String[] getDirectories()
    {
        return new String[] {"bin" + File.separator + "sde"};
    }
    public String[] getExtraPaths()
    {
        return new String[] {"bin" + File.separator + "sde"};
    }
    /**
     * The value of getVersion is appended after the underscored fixed part, so "5.1" gives a name
     * ending in "_5.1".
     */
    public String getDesktopName()
    {
        return "SDE_for_IntelliJ_IDEA_" + this.getVersion();
    }
    public String getLauncherName()
    {
        return "launcher" + File.separator + "run_sdeij";
    }
}
