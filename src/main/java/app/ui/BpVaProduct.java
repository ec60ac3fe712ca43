/*
 * Describes the BP-VA product to the installer. One check decides most answers: the product counts
 * as standalone when the current installer is a BpvaWelcomeStep, and otherwise it is part of the
 * suite. That check chooses the icon, launcher path, help mappings, whether the uninstaller
 * shortcut is created, and whether the product is launchable or included. Shortcut lists for
 * Windows and Linux are built from fixed names plus two user's guide entries, and afterInstall
 * patches the macOS app bundle after copying.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

/**
 * Product info for BP-VA
 */
public class BpVaProduct extends InstallOption {

    private Icon icon;

    public BpVaProduct() {
        super(
                "bpva",
                "BP-VA",
                "3.1",
                "BP-VA",
                "Business Process Visual ARCHITECT",
                ResourceLoader.getDefault().loadResourceIcon("icon/BPVAProduct.png"),
                ProductNames.EDITIONS_ANIMACIAN,
                new PreferenceStorage("BP-VAproduct", "BP-VAedition", "product", "edition"),
                "http://www.vendor.example/product/bpva/bpvaeditioncomparison.jsp");
        // The product starts on the Animacian edition. getWindowsShortcuts names that edition
        // without the " Edition" suffix.
        setEdition("Animacian");
    }

    /**
     * The first call picks the icon and caches it. Later calls return that cached icon even if the
     * standalone check would now give a different answer.
     */
    public Icon getIcon() {
        if (icon == null) {
            if (isStandalone()) {
                icon = ResourceLoader.getDefault().loadResourceIcon("icon/BPVAProduct.png");
            } else {
                icon = ResourceLoader.getDefault().loadResourceIcon("icon/BPVASuite_frame.png");
            }
        }
        return icon;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isEditable() {
        // The product is read-only only when the chosen settings are named "Viewer"; any other
        // name, null included, counts as editable.
        return !"Viewer".equals(getSettings().getName());
    }

    public String getLicenseProductName() {
        return ".zvpl";
    }

    public String combineTitle(String fullProductName, String edition) {
        return fullProductName + " " + edition;
    }

    public boolean isIncluded() {
        return !isStandalone();
    }

    /**
     * In standalone mode no help jars are copied and callers get null rather than an empty array.
     * Suite mode copies one jar into lib.
     */
    public String[][] getHelpFileMappings() {
        if (isStandalone()) {
            return null;
        } else {
            return new String[][] { { "bp-va/bpva-help.jar", "lib/bpva-help.jar" }, };
        }
    }

    public String[][] getUserGuidePdfMappings() {
        return new String[][] { { "bp-va/bp-va_users_guide.pdf", "doc/bp-va/bp-va_users_guide.pdf" }, };
    }

    public String[][] getUserGuideHtmlMappings() {
        return new String[][] { { "bp-va/bp-va_users_guide_html.zip", "doc/bp-va/bp-va_users_guide_html.zip" }, };
    }

    public boolean isLaunchable() {
        if (isStandalone()) {
            return false;
        } else {
            return true;
        }
    }

    public String getInstalledMarkerPath() {
        return "bin" + File.separator + "bpva" + File.separator + "bpvainstalled.xml";
    }

    public String[] getDirectories() {
        return new String[] { "resources", "bin" };
    }

    public String[] getPlatformDataDirectories() {
        return new String[] { 
                "resources" + File.separator + "bpva", 
                "bin" + File.separator + "bpva" };
    }

    /**
     * Example: a display name "X/Y" with edition "Standard" gives "X and Y Standard Edition",
     * while edition "Animacian" gives "X and Y Animacian". The launcher points at
     * getLauncherName() plus ".exe", which already includes the bin or launcher folder.
     */
    public ConnectionInfo[] getWindowsShortcuts() {

        String shortcutTitle;
        if ("Animacian".equals(getSettings().getName())) {
            shortcutTitle = getDisplayName().replaceAll("/", " and ") + " " + getSettings().getName();
        } else {
            shortcutTitle = getDisplayName().replaceAll("/", " and ") + " "
                    + getSettings().getName() + " Edition";
        }
        Collection list = new ArrayList();
        list.add(new ConnectionInfo(
                getName() + "_launcher",
                shortcutTitle,
                getLauncherName() + ".exe",
                resourcesDir + "bpva.ico"));
        // The uninstaller shortcut is added only in suite mode. Its title is prefixed with
        // uninstallDir and it targets uninstall_bpva.exe under uninstallerDir.
        if (!isStandalone()) {
            list.add(new ConnectionInfo(
                    getName() + "_uninstaller",
                    uninstallDir + shortcutTitle + " Uninstaller",
                    uninstallerDir + File.separator
                            + "uninstall_bpva.exe",
                    resourcesDir + "uninstall.ico"));
        }

        // Create user's guide shortcuts (pdf and html)
        ConnectionInfo[] guides = createUserGuideShortcuts(documentationDir);
        // createUserGuideShortcuts always returns two entries, so both guides are appended after
        // the launcher and any uninstaller.
        for (int i = 0, count = guides == null ? 0 : guides.length; i < count; i++) {
            list.add(guides[i]);
        }

        ConnectionInfo[] result = new ConnectionInfo[list.size()];
        list.toArray(result);
        return result;
    }

    public ConnectionInfo[] getLinuxShortcuts() {
        Collection list = new ArrayList();
        // The desktop file name is built from the version; for version 3.1 it is
        // Business_Process_Visual_ARCHITECT_3.1.desktop.
        list.add(new ConnectionInfo(
                getName(),
                "Business Process Visual ARCHITECT " + getVersion(),
                new StringBuffer().append("Business_Process_Visual_ARCHITECT_").append(getVersion()).append(
                        ".desktop").toString(),
                null));

        // Create user's guide shortcuts (pdf and html)
        ConnectionInfo[] guides = createUserGuideShortcuts(suiteDocumentationDir);
        for (int i = 0, count = guides == null ? 0 : guides.length; i < count; i++) {
            list.add(guides[i]);
        }

        ConnectionInfo[] result = new ConnectionInfo[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * prefix is the menu folder that goes before each title: documentationDir for Windows and
     * suiteDocumentationDir for Linux. Targets always point under docDir/bp-va, with the HTML
     * guide opened at its index.html.
     */
    private ConnectionInfo[] createUserGuideShortcuts(String prefix) {
        return new ConnectionInfo[] {
                new ConnectionInfo(getName() + "_userguide_pdf",
                        prefix + "Business Process Visual ARCHITECT User's Guide",
                        docDir + "bp-va" + File.separator
                                + "bp-va_users_guide.pdf",
                        resourcesDir + "pdf.ico"),
                new ConnectionInfo(getName() + "_userguide_html",
                        prefix + "Business Process Visual ARCHITECT User's Guide (html)",
                        docDir + "bp-va" + File.separator
                                + "bp-va_users_guide_html" + File.separator
                                + "index.html", resourcesDir + "html.ico"), };
    }

    /**
     * Standalone installs launch the binary named after the display name in bin. The suite uses
     * the shared run_bpva launcher.
     */
    public String getLauncherName() {
        if (isStandalone()) {
            return "bin" + File.separator + getDisplayName();
        } else {
            return "launcher" + File.separator + "run_bpva";
        }
    }

    private boolean isStandalone() {
        // The whole class depends on this: the result depends on which installer is registered in
        // InstallerContext2 at call time.
        return InstallerContext2.getInstance().getInstaller() instanceof BpvaWelcomeStep;
    }

    /**
     * Runs only on macOS. The bundle is the launcher path with spaces turned into underscores plus
     * ".app" under the install directory, for example "launcher/run_bpva.app" in suite mode.
     * Failures are logged and not rethrown, so installation continues.
     */
    public void afterInstall() {
        if (ProcessLauncher.isMacOsX()) {
            try {
                File launcherApp = new File(InstallerContext2.getInstance()
                        .getInstallDir(), new StringBuffer().append(
                        getLauncherName().replaceAll(" ", "_")).append(".app")
                        .toString());
                String launcherName;
                if (isStandalone()) {
                    launcherName = getDisplayName().replaceAll(" ", "_");
                } else {
                    launcherName = "run_bpva";
                }
                VpUmlProduct.patchInfoPlist(launcherApp, launcherName, "BP-VA");
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
    }
}
