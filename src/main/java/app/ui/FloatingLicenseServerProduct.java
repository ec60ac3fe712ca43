/*
 * Install option describing the floating license server. The constructor fixes its product code,
 * version string, display name, icon and the Professional edition. Most query methods return fixed
 * values such as false, null or true. Two methods build the shortcut lists: Windows entries point
 * at executables under the bin directory with icons from the resources directory, and Linux
 * entries point at .desktop files.
 */
package app.ui;

public class FloatingLicenseServerProduct extends InstallOption {

    /**
     * The same code is passed as both of the first two constructor arguments.
     */
    public final static String PRODUCT_CODE = "vpfls";

    public FloatingLicenseServerProduct() {
        super(PRODUCT_CODE, PRODUCT_CODE, "4.1", null, "Floating License Server", ResourceLoader.getDefault().loadResourceIcon("icon/LicenseServer.png"), null, null, null);
        setEdition("Professional");
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isTrial() {
        return false;
    }

    public String getLicenseProductName() {
        return null;
    }

    /**
     * Joins the edition and the title with one space, for example "Professional" and "Floating
     * License Server" give "Professional Floating License Server".
     */
    public String combineTitle(String edition, String title) {
        return edition + " " + title;
    }

    public boolean isIncluded() {
        return false;
    }

    /**
     * The three extra-table getters return null rather than empty arrays, so callers must handle
     * null.
     */
    public String[][] getExtraEntries() {
        return (String[][]) null;
    }

    public String[][] getExtraMappings() {
        return (String[][]) null;
    }

    public String[][] getExtraSettings() {
        return (String[][]) null;
    }

    public boolean hasExtraContent() {
        return false;
    }

    public String getExtraName() {
        return null;
    }

    public String[] getDirectories() {
        return null;
    }

    public String[] getExtraFolders() {
        return null;
    }

    /**
     * Builds five entries: start, shutdown, configuration, administration and the users' guide.
     * The local names don't follow the ids: userGuideCI holds the configuration entry, shutdownCI
     * the administration entry, and uninstallCI the guide.
     */
    public ConnectionInfo[] getWindowsShortcuts() {
        String name = getDisplayName();
        ConnectionInfo configCI = new ConnectionInfo("floatinglicense_start", "Start " + name, binDir + "StartFloatingLicenseServer.exe", resourcesDir + "LicenseServer.ico");
        ConnectionInfo profileCI = new ConnectionInfo("floatinglicense_shutdown", "Shutdown " + name, binDir + "ShutdownFloatingLicenseServer.exe", resourcesDir + "ShutdownLicenseServer.ico");
        ConnectionInfo userGuideCI = new ConnectionInfo("floatinglicense_config", name + " Configuration", binDir + "FloatingLicenseServerConfig.exe", resourcesDir + "LicenseServerConfiguration.ico");
        ConnectionInfo shutdownCI = new ConnectionInfo("floatinglicense_admin", name + " Administration", binDir + "LicenseServerAdministration.exe", resourcesDir + "LicenseServer.ico");
        // Only the guide's title is prefixed with documentationDir, and its target is a PDF in
        // docDir instead of an executable.
        ConnectionInfo uninstallCI = new ConnectionInfo("floating_license_server_user_guide", documentationDir + name + " Users' Guide", docDir + "floating_license_server_user_guide.pdf", resourcesDir + "pdf.ico");

        return new ConnectionInfo[] { configCI, profileCI, userGuideCI, shutdownCI, uninstallCI };
    }

    /**
     * Linux gets four entries, with no users' guide. Each target is a .desktop file name, and no
     * icon is given.
     */
    public ConnectionInfo[] getLinuxShortcuts() {
        String name = getDisplayName();
        ConnectionInfo configCI = new ConnectionInfo("floatinglicense_start", "Start " + name, "Start " + name + ".desktop", null);
        ConnectionInfo profileCI = new ConnectionInfo("floatinglicense_shutdown", "Shutdown " + name, "Shutdown " + name + ".desktop", null);
        // Configuration and Administration titles use getTitle2 with the version at the end, while
        // the Start and Shutdown titles use the full title.
        ConnectionInfo userGuideCI = new ConnectionInfo("floatinglicense_config", getTitle2() + " Configuration " + getVersion(), name + " Configuration.desktop", null);
        // Unlike the configuration entry, whose .desktop name is built from the display name, the
        // administration entry's .desktop name repeats its own title.
        ConnectionInfo shutdownCI = new ConnectionInfo("floatinglicense_admin", getTitle2() + " Administration " + getVersion(), getTitle2() + " Administration " + getVersion() + ".desktop", null);

        return new ConnectionInfo[] { configCI, profileCI, userGuideCI, shutdownCI };
    }

    public String getLauncherName() {
        return null;
    }
}
