/*
 * Describes the Agilian product as an install option: fixed help, guide and launcher paths, plus
 * the shortcut lists the installer creates on Windows and Linux. The constructor passes the
 * product's identity, icon, edition list and preference keys to InstallOption, then selects the
 * "Professional" edition. Both shortcut lists put the product's own entries first and then the two
 * user's guide entries built by createGuideShortcuts. The launcher path from getLauncherName feeds
 * the Windows shortcut target and the macOS bundle name patched in afterInstall.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class AgilianProduct extends InstallOption {
    public AgilianProduct() {
        super("ag", "Agilian", "2.1", "AG", "Agilian", ResourceLoader.getDefault().loadResourceIcon("icon/AG.png"), ProductNames.EDITIONS_STANDARD, new PreferenceStorage("AGproduct", "AGedition", "product", "edition"), "http://www.vendor.example/product/ag/ageditioncomparison.jsp");
        // Starts with the "Professional" edition selected.
        setEdition("Professional");
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isNotViewerEdition() {
        // Only the exact edition name "Viewer" counts as the viewer edition; any other name,
        // including one differing only in case, returns true.
        return !"Viewer".equals(getSettings().getName());
    }

    public String getLicenseProductName() {
        return ".zvpl";
    }

    public String combineTitle(String string, String string1) {
        // Joins the two parts with one space, for example "Agilian" and "Help" give "Agilian
        // Help".
        return new StringBuffer().append(string).append(" ").append(string1).toString();
    }

    public boolean isIncluded() {
        return true;
    }

    public String[][] getHelpFiles() {
        // Each row holds two relative paths, the first under "ag/" and the second in the installed
        // layout.
        return new String[][]{{"ag/ag-help.jar", "lib/ag-help.jar"}};
    }

    public String[][] getUsersGuideFiles() {
        return new String[][]{{"ag/ag_users_guide.pdf", "doc/ag/ag_users_guide.pdf"}};
    }

    public String[][] getHtmlGuideFiles() {
        return new String[][]{{"ag/ag_users_guide_html.zip", "doc/ag/ag_users_guide_html.zip"}};
    }

    public boolean isLauncherEnabled() {
        return true;
    }

    public String getInstalledXmlPath() {
        // Uses the platform separator, so on Windows this yields "bin\ag\aginstalled.xml" and on
        // Linux "bin/ag/aginstalled.xml".
        return new StringBuffer().append("bin").append(File.separator).append("ag").append(File.separator).append("aginstalled.xml").toString();
    }

    public String[] getDirectories() {
        String[] strings = new String[]{"resources", "bin"};

        return strings;
    }

    public String[] getAgSubfolders() {
        // The same two roots as getDirectories, each with an "ag" child joined by the platform
        // separator.
        String[] s = new String[]{new StringBuffer().append("resources").append(File.separator).append("ag").toString(), new StringBuffer().append("bin").append(File.separator).append("ag").toString()};

        return s;
    }

    public ConnectionInfo[] getWindowsShortcuts() {
        // Builds the shared title by turning every "/" in the display name into " and " and adding
        // the edition, for example display name "A/B" with edition "Professional" gives "A and B
        // Professional Edition".
        String string = new StringBuffer().append(getDisplayName().replaceAll("/", " and ")).append(" ").append(getSettings().getName()).append(" Edition").toString();

        Collection collection = new ArrayList();
        // The launcher shortcut targets getLauncherName() plus ".exe", with the ag.ico icon from
        // resourcesDir.
        collection.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_launcher").toString(), string, new StringBuffer().append(getLauncherName()).append(".exe").toString(), new StringBuffer().append(resourcesDir).append("ag.ico").toString()));

        // The uninstaller shortcut's name is prefixed with uninstallDir, and its target is
        // uninstall_ag.exe inside uninstallerDir.
        collection.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_uninstaller").toString(), new StringBuffer().append(uninstallDir).append(string).append(" Uninstaller").toString(), new StringBuffer().append(uninstallerDir).append(File.separator).append("uninstall_ag.exe").toString(), new StringBuffer().append(resourcesDir).append("uninstall.ico").toString()));


        // Guide shortcuts come last, so the result holds four entries: launcher, uninstaller, PDF
        // guide, HTML guide.
        ConnectionInfo[] connectionInfo = createGuideShortcuts(documentationDir);

        int n = connectionInfo == null ? 0 : connectionInfo.length;

        for (int i = 0; i < n; i++) {
            collection.add(connectionInfo[i]);
        }

        ConnectionInfo[] returnArray = new ConnectionInfo[collection.size()];
        collection.toArray(returnArray);

        return returnArray;
    }

    /**
     * Linux gets one .desktop entry named from the version, for example
     * "Agilian_2.1.desktop", followed by the guide shortcuts.
     */
    public ConnectionInfo[] getLinuxShortcuts() {
        Collection collection = new ArrayList();
        collection.add(new ConnectionInfo(getName(), new StringBuffer().append("Agilian ").append(getVersion()).toString(), new StringBuffer().append("Agilian_").append(getVersion()).append(".desktop").toString(), null));

        // Unlike Windows, which prefixes guide names with documentationDir, Linux prefixes them
        // with suiteDocumentationDir.
        ConnectionInfo[] connectionInfo = createGuideShortcuts(suiteDocumentationDir);

        int n = connectionInfo == null ? 0 : connectionInfo.length;

        for (int i = 0; i < n; i++) {
            collection.add(connectionInfo[i]);
        }

        ConnectionInfo[] returnArray = new ConnectionInfo[collection.size()];
        collection.toArray(returnArray);

        return returnArray;
    }

    private ConnectionInfo[] createGuideShortcuts(String string) {
        // The argument is a prefix put in front of each display name. Both entries point into
        // docDir: the PDF guide under "ag", and the HTML guide's index.html inside
        // "ag_users_guide_html".
        return new ConnectionInfo[]{new ConnectionInfo(new StringBuffer().append(getName()).append("_usersguide_pdf").toString(), new StringBuffer().append(string).append("Agilian User's Guide").toString(), new StringBuffer().append(docDir).append("ag").append(File.separator).append("ag_users_guide.pdf").toString(), new StringBuffer().append(resourcesDir).append("pdf.ico").toString()), new ConnectionInfo(new StringBuffer().append(getName()).append("_usersguide_html").toString(), new StringBuffer().append(string).append("Agilian User's Guide (html)").toString(), new StringBuffer().append(docDir).append("ag").append(File.separator).append("ag_users_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString())};
    }

    public String getLauncherName() {
        // launcherDir is joined directly, so it must already end with a separator; for example
        // "bin/" gives "bin/run_ag".
        return new StringBuffer().append(launcherDir).append("run_ag").toString();
    }

    /**
     * Only on macOS, this patches Info.plist in the .app bundle, whose name is the executable path
     * with spaces turned into underscores. Any failure is logged and never stops the install.
     */
    public void afterInstall() {
        if (ProcessLauncher.isMacOsX()) {
            try {
                VpUmlProduct.patchInfoPlist(new File(InstallerContext2.getInstance().getInstallDir(), new StringBuffer().append(getLauncherName().replaceAll(" ", "_")).append(".app").toString()), "run_ag", "Agilian");
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
    }
}
