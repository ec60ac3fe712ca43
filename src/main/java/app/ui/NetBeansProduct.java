/*
 * Describes the NetBeans product to its SdeProduct superclass with fixed identifiers, icon,
 * editions and a NetBeansInstall detector, and keeps its files under bin/sde in the installation.
 * The summary path is chosen from the version code NetBeansInstall reports for the root path, and
 * afterInstall adjusts the installation once files are in place.
 */
package app.ui;

import java.io.File;

/**
 * This product describes the NetBeans plugin.
 */
public class NetBeansProduct extends SdeProduct
{
    public NetBeansProduct ()
    {
        super ("sdenb",
               "SDE-NB",
               "5.1",
               "SDE-NB",
               ResourceLoader.getDefault ().loadResourceIcon ("icon/SDENB.jpg"),
               ProductNames.ALL_EDITIONS,
               "http://www.vendor.example/product/sde/nb/sdenbeditioncomparison.jsp",
               new NetBeansInstall ());
    }


    public boolean isSupported ()
    {
        return true;
    }


    public String getSummary ()
    {
        // Each code from 'a' to 'j' selects its own directory; any other code falls back to
        // sdenb4, the same directory as 'b'.
        switch (NetBeansInstall.getVersionCode (new File (getSettings ().getRootPath ())))
        {
            case 'a':
                return "sde" + File.separator + "sdenb36";

            case 'b':
                return "sde" + File.separator + "sdenb4";

            case 'c':
                return "sde" + File.separator + "sdenb41";

            case 'd':
                return "sde" + File.separator + "sdenb50";

            case 'e':
                return "sde" + File.separator + "sdenb55";

            case 'f':
                return "sde" + File.separator + "sdenb60";

            case 'g':
                return "sde" + File.separator + "sdenb61";

            case 'h':
                return "sde" + File.separator + "sdenb65";


            case 'i':
                return "sde" + File.separator + "sdenb67";


            case 'j':
                return "sde" + File.separator + "sdenb68";

            default:
                return "sde" + File.separator + "sdenb4";
        }
    }


    public String getProductMd5Path ()
    {
        // One level deeper than the Eclipse product's paths; getDirectories and getExtraPaths use
        // the same bin/sde prefix.
        return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
    }


    public String[] getDirectories ()
    {
        return new String[] { "bin" + File.separator + "sde" };
    }


    public String[] getExtraPaths ()
    {
        return new String[] { "bin" + File.separator + "sde" };
    }


    public String getDesktopName ()
    {
        // Built from the value getVersion returns, so the desktop name changes with the version.
        return "SDE_for_NetBeans_" + getVersion ();
    }


    public String getLauncherName ()
    {
        return "launcher" + File.separator + "run_sdenb";
    }


    /**
     * After the product is installed, placeholder jars are created in the installation and its
     * cached modules are deleted, in that order.
     */
    public void afterInstall ()
    {
        String installPath = getSettings ().getRootPath ();

        NetBeansInstall.createDummyJars (installPath, "vpsdenb", "javasde-help.jar");
        NetBeansInstall.deleteCachedModules (installPath);
    }
}
