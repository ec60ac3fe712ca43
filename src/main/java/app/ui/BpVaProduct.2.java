package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

/**
 * Product info for BP-VA
 */
public class BpVaProduct extends ProductInfo {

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
        setDefaultEdition("Animacian");
    }

    public Icon getIcon() {
        // Loaded lazily and then cached, so the icon stays fixed even if standalone mode changes
        // later.
        if (icon == null) {
            if (isStandalone()) {
                icon = ResourceLoader.getDefault().loadResourceIcon("icon/BPVAProduct.png");
            } else {
                icon = ResourceLoader.getDefault().loadResourceIcon("icon/BPVASuite_frame.png");
            }
        }
        return icon;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isEditable() {
        // Every edition except Viewer is editable.
        return !"Viewer".equals(getContext().getEdition());
    }

    public String getFileExtension() {
        return ".zvpl";
    }

    public String combineTitle(String fullProductName, String edition) {
        return fullProductName + " " + edition;
    }

    public boolean supportsRegistration() {
        return !isStandalone();
    }

    public String[][] getHelpFileMappings() {
        // Standalone installs get no help file mappings and return null rather than an empty
        // array.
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

    public String[] getDataDirectories() {
        return new String[] { "resources", "bin" };
    }

    public String[] getPlatformDataDirectories() {
        return new String[] { 
                "resources" + File.separator + "bpva", 
                "bin" + File.separator + "bpva" };
    }

    public ShortcutEntry[] getWindowsShortcuts() {

        String shortcutTitle;
        // The Animacian edition name is used bare, while other editions get " Edition" appended.
        // Slashes in the display name become " and ".
        if ("Animacian".equals(getContext().getEdition())) {
            shortcutTitle = getDisplayName().replaceAll("/", " and ") + " " + getContext().getEdition();
        } else {
            shortcutTitle = getDisplayName().replaceAll("/", " and ") + " "
                    + getContext().getEdition() + " Edition";
        }
        Collection list = new ArrayList();
        list.add(new ShortcutEntry(
                getId() + "_launcher",
                shortcutTitle,
                getLauncherPath() + ".exe",
                VersionInfo.ICONS_DIR + "bpva.ico"));
        // The uninstaller shortcut is only created for the suite install, not standalone.
        if (!isStandalone()) {
            list.add(new ShortcutEntry(
                    getId() + "_uninstaller",
                    VersionInfo.UNINSTALL_PROGRAM_PREFIX + shortcutTitle + " Uninstaller",
                    VersionInfo.HOME_PROGRAM_DIR + File.separator
                            + "uninstall_bpva.exe",
                    VersionInfo.ICONS_DIR + "uninstall.ico"));
        }

        // Create user's guide shortcuts (pdf and html)
        ShortcutEntry[] guides = createUserGuideShortcuts(VersionInfo.USER_GUIDE_PREFIX);
        for (int i = 0, count = guides == null ? 0 : guides.length; i < count; i++) {
            list.add(guides[i]);
        }

        ShortcutEntry[] result = new ShortcutEntry[list.size()];
        list.toArray(result);
        return result;
    }

    public ShortcutEntry[] getLinuxShortcuts() {
        Collection list = new ArrayList();
        list.add(new ShortcutEntry(
                getId(),
                "Business Process Visual ARCHITECT " + getVersion(),
                new StringBuffer().append("Business_Process_Visual_ARCHITECT_").append(getVersion()).append(
                        ".desktop").toString(),
                null));

        // Create user's guide shortcuts (pdf and html)
        ShortcutEntry[] guides = createUserGuideShortcuts(VersionInfo.USER_GUIDE_PREFIX_LINUX);
        for (int i = 0, count = guides == null ? 0 : guides.length; i < count; i++) {
            list.add(guides[i]);
        }

        ShortcutEntry[] result = new ShortcutEntry[list.size()];
        list.toArray(result);
        return result;
    }

    private ShortcutEntry[] createUserGuideShortcuts(String prefix) {
        return new ShortcutEntry[] {
                new ShortcutEntry(getId() + "_userguide_pdf",
                        prefix + "Business Process Visual ARCHITECT User's Guide",
                        VersionInfo.DOC_DIR + "bp-va" + File.separator
                                + "bp-va_users_guide.pdf",
                        VersionInfo.ICONS_DIR + "pdf.ico"),
                new ShortcutEntry(getId() + "_userguide_html",
                        prefix + "Business Process Visual ARCHITECT User's Guide (html)",
                        VersionInfo.DOC_DIR + "bp-va" + File.separator
                                + "bp-va_users_guide_html" + File.separator
                                + "index.html", VersionInfo.ICONS_DIR + "html.ico"), };
    }

    /**
     * Standalone launches the binary named after the display name. The suite uses the shared
     * run_bpva launcher.
     */
    public String getLauncherPath() {
        if (isStandalone()) {
            return "bin" + File.separator + getDisplayName();
        } else {
            return "launcher" + File.separator + "run_bpva";
        }
    }

    /**
     * Standalone means the running installer is the BP-VA welcome step.
     */
    private boolean isStandalone() {
        return InstallerContext2.getInstance().getInstaller() instanceof BpvaWelcomeStep;
    }

    public void onShow() {
        // On macOS, spaces in the launcher path become underscores before ".app" is added.
        // Patching errors are only logged.
        if (ProcessLauncher.isMacOsX()) {
            try {
                File launcherApp = new File(InstallerContext2.getInstance()
                        .getInstallDir(), new StringBuffer().append(
                        getLauncherPath().replaceAll(" ", "_")).append(".app")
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
