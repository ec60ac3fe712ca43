/*
 * Describes the Teamwork Server product for the installer: id "vpts", version "4.1", Professional
 * edition, always included and requiring administrator rights. It returns null for registry key,
 * directories and launcher name. Instead it supplies a PDF user guide, its zip archive, and
 * shortcuts to start, shut down, administer and configure the server.
 */
package app.ui;

public class TeamworkServerProduct extends InstallOption {
  public static final String PRODUCT_ID = "vpts";

  public TeamworkServerProduct() {
    super(PRODUCT_ID, PRODUCT_ID, "4.1", null,
      "Teamwork Server",
      ResourceLoader.getDefault().loadResourceIcon("icon/TeamworkServer.png"),
      null, null, null);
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
   * For example, "Teamwork Server" and "Professional" give "Teamwork Server Professional".
   */
  public String combineTitle(String name, String edition) {
    return name + " " + edition;
  }

  public boolean isIncluded() {
    return true;
  }

  public String[][] getExtraFiles() {
    return null;
  }

  /**
   * Each inner array holds two path strings, which are identical here.
   */
  public String[][] getUserGuides() {
    return new String[][] {{"doc/teamwork_server_user_guide.pdf", "doc/teamwork_server_user_guide.pdf"}};
  }

  public String[][] getArchiveDocs() {
    return new String[][] {{"doc/teamwork_server_user_guide.zip", "doc/teamwork_server_user_guide.zip"}};
  }

  public boolean requiresAdmin() {
    return true;
  }

  public String getRegistryKey() {
    return null;
  }

  public String[] getDirectories() {
    return null;
  }

  public String[] getBinDirectories() {
    return null;
  }

  /**
   * Five Windows shortcuts. Executables come from binDir and icons from resourcesDir. The user
   * guide shortcut is titled under documentationDir and targets the PDF in docDir.
   */
  public ConnectionInfo[] getWindowsShortcuts() {
    String fullTitle = getDisplayName();
    return new ConnectionInfo[] {
      new ConnectionInfo("teamwork_start",
          "Start " + fullTitle,
          binDir + "StartTeamworkServer.exe", resourcesDir + "TeamworkServer.ico"),
      new ConnectionInfo("teamwork_shutdown",
          "Shutdown " + fullTitle,
          binDir + "ShutdownTeamworkServer.exe", resourcesDir + "ShutdownTeamworkServer.ico"),
      new ConnectionInfo("teamwork_admin",
          fullTitle + " Administrator",
          binDir + "TeamworkServerAdmin.exe", resourcesDir + "TeamworkServerAdmin.ico"),
      new ConnectionInfo("teamwork_config",
          fullTitle + " Configuration",
          binDir + "TeamworkServerConfig.exe", resourcesDir + "TeamworkServerConfiguration.ico"),
      new ConnectionInfo("teamwork_user_guide",
          documentationDir + fullTitle + " Users' Guide",
          docDir + "teamwork_server_user_guide.pdf",
          resourcesDir + "pdf.ico"),
    };
  }

  /**
   * Four Linux entries, one for each of the first four Windows shortcut ids, with no user guide
   * entry. The admin entry says "Admin" rather than "Administrator". Each .desktop file name is
   * its title with spaces kept, e.g. "Start " + display name + ".desktop".
   */
  public ConnectionInfo[] getLinuxShortcuts() {
    String fullTitle = getDisplayName();
    return new ConnectionInfo[] {
      new ConnectionInfo("teamwork_start",
          "Start " + fullTitle,
          "Start " + fullTitle + ".desktop", null),
      new ConnectionInfo("teamwork_shutdown",
          "Shutdown " + fullTitle,
          "Shutdown " + fullTitle + ".desktop", null),
      new ConnectionInfo("teamwork_admin",
          fullTitle + " Admin",
          fullTitle + " Admin.desktop", null),
      new ConnectionInfo("teamwork_config",
          fullTitle + " Configuration",
          fullTitle + " Configuration.desktop", null),
    };
  }

  public String getLauncherName() {
    return null;
  }

}
