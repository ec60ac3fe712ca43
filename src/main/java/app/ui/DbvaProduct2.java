/*
 * Describes one installable product option: the constructor fixes its identity, edition list,
 * preference storage and starting edition, and the remaining methods answer fixed questions about
 * help and documentation files, install folders and shortcuts. Shortcut paths are built by plain
 * string concatenation from inherited directory fields (resourcesDir, docDir, launcherDir,
 * uninstallDir, uninstallerDir, documentationDir, suiteDocumentationDir), so those fields must be
 * set and end in a separator before the shortcut methods run. The Windows and Linux shortcut lists
 * share one documentation builder and differ in their folder prefix and in the launcher and
 * uninstaller entries. After installation on Mac OS X, the launcher bundle is patched.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class DbvaProduct2 extends InstallOption {
    public DbvaProduct2() {
        // Passes the identifiers, the icon, the edition list and a comparison-page address to the
        // superclass, together with a preference store keyed by the product and edition preference
        // names.
        super("dbva", "DB-VA", "5.1", "DB-VA", "DB Visual ARCHITECT", ResourceLoader.getDefault().loadResourceIcon("icon/DBVA32.png"), ProductNames.EDITIONS_WITH_NET, new PreferenceStorage("DB-VAproduct",
                "DB-VAedition", "product", "edition"), "http://www.vendor.example/product/dbva/dbvaeditioncomparison.jsp");
        // Every new instance starts on the Professional edition.
        setEdition("Professional");
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isEditable() {
        // Editing is refused only when the settings name equals Viewer. A null name compares
        // unequal, so it counts as editable.
        return !"Viewer".equals(getSettings().getName());
    }

    public String getLicenseProductName() {
        return ".zvpl";
    }

    public String combineTitle(String main, String secondary) {
        // Joins the two parts with one space, e.g. "A" and "B" give "A B". A null part is appended
        // as the text null.
        return new StringBuffer().append(main).append(" ").append(secondary).toString();
    }

    public boolean isIncluded() {
        return true;
    }

    public String[][] getHelpJarMappings() {
        // Each inner array is a pair: a path under db-va/ followed by a path under lib/.
        return new String[][] { { "db-va/dbva-help.jar", "lib/dbva-help.jar" } };
    }

    public String[][] getPdfDocMappings() {
        // Lists five PDF guides in the same pair layout, each ending in a path under doc/db-va/.
        return new String[][] { { "db-va/db-va_designers_guide.pdf", "doc/db-va/db-va_designers_guide.pdf" }, { "db-va/db-va_java_programmer_guide.pdf", "doc/db-va/db-va_java_programmer_guide.pdf" },
                { "db-va/db-va_java_deployment_guide.pdf", "doc/db-va/db-va_java_deployment_guide.pdf" }, { "db-va/db-va_dotnet_programmer_guide.pdf", "doc/db-va/db-va_dotnet_programmer_guide.pdf" },
                { "db-va/db-va_dotnet_deployment_guide.pdf", "doc/db-va/db-va_dotnet_deployment_guide.pdf" } };
    }

    public String[][] getHtmlDocMappings() {
        // Lists the HTML zip counterparts of the same five guides, in the same order as the PDF
        // mappings.
        return new String[][] { { "db-va/db-va_designers_guide_html.zip", "doc/db-va/db-va_designers_guide_html.zip" },
                { "db-va/db-va_java_programmer_guide_html.zip", "doc/db-va/db-va_java_programmer_guide_html.zip" }, { "db-va/db-va_java_deployment_guide_html.zip", "doc/db-va/db-va_java_deployment_guide_html.zip" },
                { "db-va/db-va_dotnet_programmer_guide_html.zip", "doc/db-va/db-va_dotnet_programmer_guide_html.zip" },
                { "db-va/db-va_dotnet_deployment_guide_html.zip", "doc/db-va/db-va_dotnet_deployment_guide_html.zip" } };
    }

    public boolean needsJavaRuntime() {
        return true;
    }

    public String getInstalledXmlPath() {
        // Uses the platform separator, e.g. bin\dbva\dbvainstalled.xml on Windows and
        // bin/dbva/dbvainstalled.xml elsewhere.
        return new StringBuffer().append("bin").append(File.separator).append("dbva").append(File.separator).append("dbvainstalled.xml").toString();
    }

    public String[] getDirectories() {
        // Returns resources then bin, in the same order as the per-product subfolders returned by
        // getInstallDirectories.
        String[] nullPaths = new String[2];
        nullPaths[0] = "resources";
        nullPaths[1] = "bin";
        return nullPaths;
    }

    public String[] getInstallDirectories() {
        String[] rd = new String[2];
        // Index 0 is resources plus dbva and index 1 is bin plus dbva, matching getDirectories
        // position for position.
        rd[0] = new StringBuffer().append("resources").append(File.separator).append("dbva").toString();
        rd[1] = new StringBuffer().append("bin").append(File.separator).append("dbva").toString();
        return rd;
    }

    public ConnectionInfo[] getWindowsShortcuts() {
        // The display name is the second argument of the launcher entry and, after uninstallDir,
        // forms the start of the uninstaller entry's name.
        String folderName = getDisplayName();
        Collection list = new ArrayList();
        // For the launcher entry, the id is the name plus _launcher, the target is the launcher
        // path plus .exe, and the icon is dbva.ico. resourcesDir is concatenated directly, so it
        // must already end in a separator.
        list.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_launcher").toString(), folderName, new StringBuffer().append(getLauncherName()).append(".exe").toString(), new StringBuffer().append(
                resourcesDir).append("dbva.ico").toString()));
        // Unlike resourcesDir, uninstallerDir is joined with an explicit separator before
        // uninstall_dbva.exe.
        list.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_uninstaller").toString(), new StringBuffer().append(uninstallDir).append(folderName).append(" Uninstaller")
                .toString(), new StringBuffer().append(uninstallerDir).append(File.separator).append("uninstall_dbva.exe").toString(), new StringBuffer().append(resourcesDir).append(
                "uninstall.ico").toString()));
        // Documentation entries take documentationDir as their folder prefix. A null array gives
        // numItems 0, so the loop then adds nothing.
        ConnectionInfo[] temp = createDocShortcuts(documentationDir);
        int numItems = temp == null ? 0 : temp.length;
        for (int i = 0; i < numItems; i++) {
            list.add(temp[i]);
        }
        // Because the list keeps insertion order, the result holds the launcher, then the
        // uninstaller, then the documentation entries.
        ConnectionInfo[] icc = new ConnectionInfo[list.size()];
        list.toArray(icc);
        return icc;
    }

    public ConnectionInfo[] getLinuxShortcuts() {
        Collection list = new ArrayList();
        // Adds a single launcher entry with no icon, named after the version. For example, a
        // version of 5.1 yields a name ending in _5.1 and a file ending in _5.1.desktop.
        list.add(new ConnectionInfo(getName(), new StringBuffer().append("DB_Visual_ARCHITECT_").append(getVersion()).toString(), new StringBuffer().append("DB_Visual_ARCHITECT_").append(getVersion()).append(
                ".desktop").toString(), null));
        // Linux entries use suiteDocumentationDir as their folder prefix and, unlike Windows,
        // include no uninstaller entry.
        ConnectionInfo[] temp = createDocShortcuts(suiteDocumentationDir);
        int numItems = temp == null ? 0 : temp.length;
        for (int i = 0; i < numItems; i++) {
            list.add(temp[i]);
        }
        ConnectionInfo[] icc = new ConnectionInfo[list.size()];
        list.toArray(icc);
        return icc;
    }

    /**
     * Builds ten entries: five PDF guides, then five HTML index pages. Each group follows the
     * order designer, Java programmer, Java deployment, .NET programmer, .NET deployment.
     */
    private ConnectionInfo[] createDocShortcuts(String folderName) {
        // folderName is prepended directly to each title, so it needs its own trailing separator.
        // Each target is docDir plus db-va, a separator and the file name. HTML targets point at
        // index.html inside a folder named after the guide.
        ConnectionInfo[] icc = new ConnectionInfo[] { new ConnectionInfo(new StringBuffer().append(getName()).append("_designers_pdf").toString(), new StringBuffer().append(folderName).append(
                "DB Visual ARCHITECT Designer's Guide").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append("db-va_designers_guide.pdf").toString(),
                new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_java_programmer_pdf").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Programmer's Guide for Java").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_java_programmer_guide.pdf").toString(), new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_java_deployment_pdf").toString(), new StringBuffer().append(folderName).append("DB Visual ARCHITECT Deployment's Guide for Java")
                        .toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append("db-va_java_deployment_guide.pdf").toString(),
                        new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_dotnet_programmer_pdf").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Programmer's Guide for .NET").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_dotnet_programmer_guide.pdf").toString(), new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_dotnet_deployment_pdf").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Deployment's Guide for .NET").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_dotnet_deployment_guide.pdf").toString(), new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_designers_html").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Designer's Guide (html)").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_designers_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_java_programmer_html").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Programmer's Guide for Java (html)").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_java_programmer_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_java_deployment_html").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Deployment's Guide for Java (html)").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_java_deployment_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_dotnet_programmer_html").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Programmer's Guide for .NET (html)").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_dotnet_programmer_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString()),
                new ConnectionInfo(new StringBuffer().append(getName()).append("_dotnet_deployment_html").toString(), new StringBuffer().append(folderName).append(
                        "DB Visual ARCHITECT Deployment's Guide for .NET (html)").toString(), new StringBuffer().append(docDir).append("db-va").append(File.separator).append(
                        "db-va_dotnet_deployment_guide_html").append(File.separator).append("index.html").toString(), new StringBuffer().append(resourcesDir).append("html.ico").toString()) };
        return icc;
    }

    /**
     * Returns the path of the DB-VA launcher, without file extension.
     * 
     * @return the path of the DB-VA launcher
     */
    public String getLauncherName() {
        // launcherDir is concatenated without a separator, e.g. bin/ gives bin/run_dbva. The
        // Windows shortcut adds .exe, and afterInstall adds .app.
        return new StringBuffer().append(launcherDir).append("run_dbva").toString();
    }

    /**
     * On Mac OS X, updates the launcher's <tt>.app</tt> bundle with the DB-VA executable name.
     */
    public void afterInstall() {
        // Only Mac OS X takes this step; on other platforms the method returns without doing
        // anything.
        if (ProcessLauncher.isMacOsX()) {
            try {
                // Spaces anywhere in the launcher path become underscores before .app is added.
                // For example, a b/run_dbva becomes a_b/run_dbva.app, which is resolved against
                // the install directory.
                VpUmlProduct.patchInfoPlist(new File(InstallerContext2.getInstance().getInstallDir(), new StringBuffer().append(getLauncherName().replaceAll(" ", "_")).append(".app").toString()),
                        "run_dbva", "DB-VA");
            }
            catch (Exception ex) {
                // Any failure is logged and swallowed, so afterInstall returns normally instead of
                // throwing.
                ErrorLog.log(ex);
            }
        }
    }
}
