/*
 * Declares an integration plugin with an id string, an icon and an EclipseInstallDetector. It
 * reports its integration folder from the layout detected under the settings' root path, and uses
 * "sde" for directories, extra paths and the product checksum file.
 */
package app.ui;

import java.io.File;

public class EclipseIntegration2 extends AbstractDbvaPlugin {

  public EclipseIntegration2() {
    super("dbva_integration_ec", 
        ResourceLoader.getDefault().loadResourceIcon("icon/Eclipse.png"),
        new EclipseInstallDetector());
  }
  
  public boolean isSupported() {
    return true;
  }

  public String getSummary() {
    String summary;
    char layout = EclipseInstallDetector.detectLayout(new File(getSettings().getRootPath()));
    // Only layout 'b' selects the alternate folder; any other character falls to the default,
    // which gives "integration/vpumlec" where the separator is "/".
    switch (layout) {
      case 'b':
        summary = "integration" + File.separator + "vpumlecmyeclipse75";
        break;
      default:
        summary = "integration" + File.separator + "vpumlec";
        break;
    }
    return summary;
  }  

  public String getProductMd5Path() {
    return "sde" + File.separator + "vpproductmd5.xml";
  }

  public String[] getDirectories() {
    return new String[] {"sde"};
  }

  public String[] getExtraPaths() {
    return new String[] {"sde"};
  }
}
