/*
 * Describes one installable product variant: its fixed help and guide file lists, its standalone
 * placement, and its program-menu and desktop shortcut sets. Subclasses supply the desktop
 * launcher name. Ids, names, the platform name and the icon, document and uninstaller directories
 * come from the inherited file-format base. getWindowsShortcuts and getLinuxShortcuts each
 * build their own leading entries, then append the same ten document shortcuts from
 * createDocumentShortcuts, which differ only in the label prefix passed in.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

/**
 * Standard product properties corresponding to DBVA products.
 */

public abstract class ProductBase extends AbstractFileFormat {
    /**
     * The description passed to the base constructor is built from source.getName2(), so a null
     * source throws here. The edition is set only after the base constructor has stored the other
     * properties.
     */
    public ProductBase(String id, String name, String label, String[] files, Icon icon, String folder, FileSource source) {
        super(id, name, "5.1", label, "DBVA for " + source.getName2(), icon, files, folder, source);
        setEdition("Professional");
    }

    /**
     * Replaces the first four characters of the title with the fixed prefix and puts the qualifier
     * right after it. For title "ABCD Suite" and qualifier "Pro", substring(4) gives " Suite", and
     * the result is the prefix followed by " Pro Suite". The first four characters are dropped
     * whatever they are.
     */
    public String combineTitle(String title, String qualifier) {
        String out;
        try {
            String cString = "DBVA";
            out = cString + " " + qualifier + title.substring(cString.length());
        } catch (Exception ex) {
            out = title + " " + qualifier;
        }
        return out;
    }

    public boolean isIncluded() {
        return true;
    }

    public final boolean isStandalone() {
        return true;
    }

    /**
     * Each inner array pairs two relative paths for the same file; subclasses may return other
     * lists.
     */
    public String[][] getHelpFiles() {
        return new String[][] {
                new String[] { "db-va/dbva-help.jar", "lib/dbva-help.jar" },
        };
    }

    public String[][] getUsersGuideFiles() {
        return new String[][] {
                new String[] { "db-va/db-va_users_guide.pdf", "doc/db-va/db-va_users_guide.pdf" },
        };
    }

    public String[][] getUsersGuideHtmlFiles() {
        return new String[][] {
                new String[] { "db-va/db-va_users_guide_html.zip", "doc/db-va/db-va_users_guide_html.zip" },
        };
    }

    /**
     * Final and always null, so no subclass can report a different subdirectory.
     */
    public final String getSubdirectory() {
        return null;
    }

    /**
     * Base file name of the desktop entry; getLinuxShortcuts appends ".desktop" to it.
     */
    public abstract String getDesktopName();

    /**
     * Adds the launcher entry, then the uninstaller entry, then the document entries with the
     * program-menu prefix, in that order. Slashes in the product name become " and ", so
     * "Java/.NET" yields the label "Java and .NET".
     */
    public ConnectionInfo[] getWindowsShortcuts() {
        String name = getDisplayName().replaceAll("/", " and ");
        String id = getName();
        Collection shortcutList = new ArrayList();
        shortcutList.add(
                new ConnectionInfo(id + "_launcher", name, getLauncherName() + ".exe", resourcesDir + "dbva.ico"));
        // The uninstaller file name embeds the product id, so each product id gets its own
        // uninstaller executable name.
        shortcutList.add(new ConnectionInfo(id + "_uninstaller",
                uninstallDir + name + " Uninstaller",
                uninstallerDir + "uninstall_" + id + ".exe",
                resourcesDir + "uninstall.ico"));
        ConnectionInfo[] docShortcuts = createDocumentShortcuts(documentationDir);
        int numDocShortcuts = docShortcuts == null ? 0 : docShortcuts.length;
        for (int i = 0; i < numDocShortcuts; i++)
            shortcutList.add(docShortcuts[i]);
        ConnectionInfo[] out = new ConnectionInfo[shortcutList.size()];
        shortcutList.toArray(out);
        return out;
    }

    /**
     * Final: the desktop set is one entry for the .desktop file with no icon, followed by the
     * document shortcuts labelled with the desktop prefix.
     */
    public final ConnectionInfo[] getLinuxShortcuts() {
        String name = getDisplayName().replaceAll("/", " and ");
        String desktopName = getDesktopName();
        Collection<ConnectionInfo> shortcutList = new ArrayList<ConnectionInfo>();
        shortcutList.add(new ConnectionInfo(getName(), name, desktopName + ".desktop", null));
        ConnectionInfo[] docShortcuts = createDocumentShortcuts(suiteDocumentationDir);
        int numDocShortcuts = docShortcuts == null ? 0 : docShortcuts.length;
        for (int i = 0; i < numDocShortcuts; i++)
            shortcutList.add(docShortcuts[i]);
        ConnectionInfo[] out = new ConnectionInfo[shortcutList.size()];
        shortcutList.toArray(out);
        return out;
    }

    /**
     * Returns ten entries: a PDF and an HTML index page for each of the designer's guide, the Java
     * programmer's and deployment guides, and the .NET programmer's and deployment guides. All of
     * them sit under docDir in one shared documentation subfolder. The name argument is prepended
     * to every label, and File.separator keeps the paths native to the running system. Ids are the
     * product id plus a fixed suffix, so the program-menu and desktop sets give the same id to the
     * same document.
     */
    private ConnectionInfo[] createDocumentShortcuts(String name) {

        return new ConnectionInfo[] {

                new ConnectionInfo(getName() + "_designers_pdf",
                        name + "DBVA for " + getTitle() + " Designer's Guide",
                        docDir + "db-va" + File.separator + "db-va_designers_guide.pdf",
                        resourcesDir + "pdf.ico"),

                new ConnectionInfo(getName() + "_java_programmer_pdf",
                        name + "DBVA for " + getTitle() + " Programmer's Guide for Java",
                        docDir + "db-va" + File.separator + "db-va_java_programmer_guide.pdf",
                        resourcesDir + "pdf.ico"),

                new ConnectionInfo(getName() + "_java_deployment_pdf",
                        name + "DBVA for " + getTitle() + " Deployment's Guide for Java",
                        docDir + "db-va" + File.separator + "db-va_java_deployment_guide.pdf",
                        resourcesDir + "pdf.ico"),

                new ConnectionInfo(getName() + "_dotnet_programmer_pdf",
                        name + "DBVA for " + getTitle() + " Programmer's Guide for .NET",
                        docDir + "db-va" + File.separator + "db-va_dotnet_programmer_guide.pdf",
                        resourcesDir + "pdf.ico"),

                new ConnectionInfo(getName() + "_dotnet_deployment_pdf",
                        name + "DBVA for " + getTitle() + " Deployment's Guide for .NET",
                        docDir + "db-va" + File.separator + "db-va_dotnet_deployment_guide.pdf",
                        resourcesDir + "pdf.ico"),

                new ConnectionInfo(getName() + "_designers_html",
                        name + "DBVA for " + getTitle() + " Designer's Guide (html)",
                        docDir + "db-va" + File.separator + "db-va_designers_guide_html" + File.separator
                                + "index.html",
                        resourcesDir + "html.ico"),

                new ConnectionInfo(getName() + "_java_programmer_html",
                        name + "DBVA for " + getTitle() + " Programmer's Guide for Java (html)",
                        docDir + "db-va" + File.separator + "db-va_java_programmer_guide_html"
                                + File.separator + "index.html",
                        resourcesDir + "html.ico"),

                new ConnectionInfo(getName() + "_java_deployment_html",
                        name + "DBVA for " + getTitle() + " Deployment's Guide for Java (html)",
                        docDir + "db-va" + File.separator + "db-va_java_deployment_guide_html"
                                + File.separator + "index.html",
                        resourcesDir + "html.ico"),

                new ConnectionInfo(getName() + "_dotnet_programmer_html",
                        name + "DBVA for " + getTitle() + " Programmer's Guide for .NET (html)",
                        docDir + "db-va" + File.separator + "db-va_dotnet_programmer_guide_html"
                                + File.separator + "index.html",
                        resourcesDir + "html.ico"),

                new ConnectionInfo(getName() + "_dotnet_deployment_html",
                        name + "DBVA for " + getTitle() + " Deployment's Guide for .NET (html)",
                        docDir + "db-va" + File.separator + "db-va_dotnet_deployment_guide_html"
                                + File.separator + "index.html",
                        resourcesDir + "html.ico") };

    }

}
