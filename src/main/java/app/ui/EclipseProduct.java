/*
 * Describes the Eclipse product to its SdeProduct superclass, passing fixed identifiers, version,
 * icon, editions and an EclipseInstallDetector, and builds its file paths under an "sde"
 * directory. The summary path depends on the layout found under the configured root path.
 */
package app.ui;

import java.io.File;

/**
 * This product describes the Eclipse plugin.
 */
public class EclipseProduct extends SdeProduct
{
    public EclipseProduct ()
    {
        super ("sdeec",
               "SDE-EC",
               "5.1",
               "SDE-EC",
               ResourceLoader.getDefault ().loadResourceIcon ("icon/SDEEC.jpg"),
               ProductNames.ALL_EDITIONS,
               "http://www.vendor.example/product/sde/ec/sdeeceditioncomparison.jsp",
               new EclipseInstallDetector ());
    }


    public boolean isSupported ()
    {
        // Support follows the FeatureFlags.FLAG_Y constant rather than being decided here.
        return FeatureFlags.FLAG_Y;
    }


    public String getSummary ()
    {
        String path = getSettings ().getRootPath ();

        // The ws-app-dev layout is checked first and wins; a null root path skips it and maps to '
        // ' below, which takes the default. The cast holds because the constructor passes an
        // EclipseInstallDetector.
        if (path != null)
        {
            if (((EclipseInstallDetector)getDetector ()).hasWsAppDevLayout (new File (path)))
            {
                return "sde" + File.separator + "sdeecwsap";
            }
        }

        switch (path == null ? ' ' : EclipseInstallDetector.detectLayout (new File (path)))
        {
            case 'b':
                return "sde" + File.separator + "sdeecmyeclipse75";
            default:
                return "sde" + File.separator + "sdeec";
        }
    }


    public String getProductMd5Path ()
    {
        return "sde" + File.separator + "vpproductmd5.xml";
    }


    public String[] getDirectories ()
    {
        return new String[]
               {
                "sde"
        };
    }


    public String[] getExtraPaths ()
    {
        return new String[]
               {
                "sde"
        };
    }


    public String getDesktopName ()
    {
        return "SDE_for_Eclipse_" + getVersion ();
    }


    public String getLauncherName ()
    {
        return "launcher" + File.separator + "run_sdeec";
    }
}
