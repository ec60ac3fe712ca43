/*
 * Describes a NetBeans integration plugin installed into a target directory. The extra paths are
 * fixed under bin/sde, while the integration folder depends on the version code NetBeansInstall
 * reads from the installation root. After install, it creates placeholder jars and deletes cached
 * modules in that root.
 */
package app.ui;

import java.io.File;

public class IntegrationProduct extends IntegrationPlugin {
  
  public IntegrationProduct(String targetDir) {
    super("vpuml_integration_nb",
          ResourceLoader.getDefault().loadResourceIcon("icon/NetBeans.png"),
          new NetBeansInstall(), targetDir);
  }

  public boolean isSupported() {
    return true;
  }

  public String getSummary() {
    NetBeansInstall install = (NetBeansInstall)getDetector();
    // The version code is a letter. Each of 'a' to 'j' maps to its own folder, e.g. 'f' gives
    // integration/vpumlnb60 with the platform separator. Any other code falls back to the same
    // folder as 'b'.
    char version = 
      NetBeansInstall.getVersionCode(new File(getSettings().getRootPath()));
    switch (version) {
      case 'a':
        return "integration"+File.separator+"vpumlnb36";
      case 'b':
        return "integration"+File.separator+"vpumlnb4";
      case 'c':
        return "integration"+File.separator+"vpumlnb41";
      case 'd':
        return "integration"+File.separator+"vpumlnb50";
      case 'e':
        return "integration"+File.separator+"vpumlnb55";
      case 'f':
        return "integration"+File.separator+"vpumlnb60";
      case 'g':
        return "integration"+File.separator+"vpumlnb61";
      case 'h':
        return "integration"+File.separator+"vpumlnb65";
      case 'i':
        return "integration"+File.separator+"vpumlnb67";
      case 'j':
        return "integration"+File.separator+"vpumlnb68";
      default:
        return "integration"+File.separator+"vpumlnb4";
    }
  }

  public String getProductMd5Path() {
    return "bin"+File.separator+"sde"+File.separator+"vpproductmd5.xml";
  }

  public String[] getDirectories() {
    return new String[] {
        "bin"+File.separator+"sde"
        };
  }

  public String[] getExtraPaths() {
    return new String[] {
        "bin"+File.separator+"sde"
        };
  }

  public void afterInstall() {
    String targetDir = getSettings().getRootPath();
    // Places placeholder jars named after the vpumlnb prefix and vpuml-help.jar in the install
    // root, then clears cached modules there.
    NetBeansInstall.createDummyJars(targetDir,
                                    "vpumlnb",
                                    "vpuml-help.jar");
    NetBeansInstall.deleteCachedModules(targetDir);

  }

}
