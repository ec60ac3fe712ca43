package app.ui;

import java.io.File;

/**
 * Unlike the Teamwork product, this one needs no registration or admin rights and ships no user
 * guides.
 */
public class DbvaSqlProduct extends InstallOption {
  public DbvaSqlProduct() {
    super("dbvasql", "dbvasql", "2.0", null, "DB-VA SQL",
        ResourceLoader.getDefault().loadResourceIcon("icon/DBVASQL.png"), null, null, null);
    setPath("Professional");
  }

  public boolean isEnabled() {
    return true;
  }

  public boolean isBeta() {
    return false;
  }

  public String getHomePage() {
    return null;
  }

  public String combineTitle(String name, String edition) {
    return name + " " + edition;
  }

  public boolean isRegistrationRequired() {
    return false;
  }

  public String[][] getExtraFiles() {
    return null;
  }

  public String[][] getUserGuides() {
    return null;
  }

  public String[][] getArchiveDocs() {
    return null;
  }

  public boolean requiresAdmin() {
    return false;
  }

  public String getRegistryKey() {
    // Relative path, e.g. "bin/dbvasql/dbvasqlinstalled.xml" on Unix.
    return "bin" + File.separator + "dbvasql" + File.separator +
       "dbvasqlinstalled.xml";
  }

  public String[] getDataDirectories() {
    return new String[] {
      "resources",
      "bin",
    };
  }

  public String[] getBinDirectories() {
    return new String[] {
      "resources" + File.separator + "dbvasql",
      "bin" + File.separator + "dbvasql",
    };
  }

  public ConnectionInfo[] getShortcuts() {
    String fullTitle = getFullTitle();
    return new ConnectionInfo[] {
      new ConnectionInfo(getName() + "_launcher",
          fullTitle,
          launcherDir + "run_dbvasql.exe", iconDir + "dbvasql.ico"),
      new ConnectionInfo(getName() + "_uninstaller",
          menuPrefix + fullTitle + " Uninstaller",
          installDir + File.separator + "uninstall_dbvasql.exe",
          iconDir + "uninstall.ico"),
    };
  }

  public ConnectionInfo[] getLinuxShortcuts() {
    return new ConnectionInfo[] {
      new ConnectionInfo(getName(),
          "DB Visual ARCHITECT SQL " + getEdition(),
          "DB_Visual_ARCHITECT_SQL_" + getEdition() + ".desktop", null)
    };
  }

  public String getAppLauncher() {
    return "launcher" + File.separator + "run_dbvasql";
  }
}
