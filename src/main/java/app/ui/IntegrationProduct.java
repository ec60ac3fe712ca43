package app.ui;

import java.io.File;

public class IntegrationProduct extends IntegrationPlugin {
  
  public IntegrationProduct(String targetDir) {
    super("vpuml_integration_nb",
          ResourceLoader.getDefault().loadResourceIcon("icon/NetBeans.png"),
          new NetBeansInstall(), targetDir);
  }

  public boolean isAvailable() {
    return true;
  }

  public String getIntegrationPath() {
    NetBeansInstall install = (NetBeansInstall)getInstall();
    char version = 
      NetBeansInstall.getVersionCode(new File(getTarget().getPath()));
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

  public String getMd5Path() {
    return "bin"+File.separator+"sde"+File.separator+"vpproductmd5.xml";
  }

  public String[] getSearchPaths() {
    return new String[] {
        "bin"+File.separator+"sde"
        };
  }

  public String[] getSourcePaths() {
    return new String[] {
        "bin"+File.separator+"sde"
        };
  }

  public void install() {
    String targetDir = getTarget().getPath();
    NetBeansInstall.createDummyJars(targetDir,
                                    "vpumlnb",
                                    "vpuml-help.jar");
    NetBeansInstall.deleteCachedModules(targetDir);

  }

}
