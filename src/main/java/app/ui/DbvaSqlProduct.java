/*
 * Describes the DB-VA SQL installable product for the installer. Its id, version "2.0", display
 * name and icon go to InstallOption, and the edition is set to Professional. The overrides give
 * fixed answers about support, beta status, inclusion and admin rights, plus the relative paths
 * and shortcuts the installer uses, built with File.separator so they match the host platform.
 */
package app.ui;

import java.io.File;

public class DbvaSqlProduct extends InstallOption {
  public DbvaSqlProduct() {
    super("dbvasql", "dbvasql", "2.0", null, "DB-VA SQL",
        ResourceLoader.getDefault().loadResourceIcon("icon/DBVASQL.png"), null, null, null);
    setEdition("Professional");
  }

  public boolean isSupported() {
    return true;
  }

  public boolean isBeta() {
    return false;
  }

  public String getLicenseProductName() {
    return null;
  }

  /**
   * Joins name and edition with one space, e.g. "DB-VA SQL" and "Professional" give "DB-VA SQL
   * Professional".
   */
  public String combineTitle(String name, String edition) {
    return name + " " + edition;
  }

  public boolean isIncluded() {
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

  /**
   * Returns a relative path, e.g. bin\dbvasql\dbvasqlinstalled.xml on Windows or
   * bin/dbvasql/dbvasqlinstalled.xml elsewhere.
   */
  public String getRegistryKey() {
    return "bin" + File.separator + "dbvasql" + File.separator +
       "dbvasqlinstalled.xml";
  }

  public String[] getDirectories() {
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

  /**
   * Two Windows shortcuts: a launcher titled with the display name and an uninstaller titled under
   * uninstallDir. launcherDir and resourcesDir are concatenated directly, while uninstallerDir
   * gets a File.separator added here.
   */
  public ConnectionInfo[] getWindowsShortcuts() {
    String fullTitle = getDisplayName();
    return new ConnectionInfo[] {
      new ConnectionInfo(getName() + "_launcher",
          fullTitle,
          launcherDir + "run_dbvasql.exe", resourcesDir + "dbvasql.ico"),
      new ConnectionInfo(getName() + "_uninstaller",
          uninstallDir + fullTitle + " Uninstaller",
          uninstallerDir + File.separator + "uninstall_dbvasql.exe",
          resourcesDir + "uninstall.ico"),
    };
  }

  /**
   * Single Linux desktop entry whose title and file name embed getVersion(); if that returns 2.0,
   * the file name is DB_Visual_ARCHITECT_SQL_2.0.desktop.
   */
  public ConnectionInfo[] getLinuxShortcuts() {
    return new ConnectionInfo[] {
      new ConnectionInfo(getName(),
          "DB Visual ARCHITECT SQL " + getVersion(),
          "DB_Visual_ARCHITECT_SQL_" + getVersion() + ".desktop", null)
    };
  }

  public String getLauncherName() {
    return "launcher" + File.separator + "run_dbvasql";
  }
}
