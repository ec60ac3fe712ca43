/*
 * Describes the SDE-VS product for the installer: its identity, the folders and documents it
 * copies, the shortcuts it creates, and how it installs into a detected installation through
 * VisualStudioProduct. The constructor attaches a settings listener. On attach, that listener
 * finds an installation path, looks up a launcher for this product id in that folder, and stores a
 * ProductInfo and root path on the component settings. The install checks read the stored
 * ProductInfo and the current-location flag. afterInstall and afterUninstall pass the settings' root
 * path to the support object, and the SDE folder follows a code that the support object derives
 * from that path.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;

public class SdeVsProduct extends SdeProduct {
    public SdeVsProduct() {
        // Hands SdeProduct the identifying strings, icon, edition set and a new
        // VisualStudioProduct. getDetector later returns that support object, and the methods below
        // cast it back to VisualStudioProduct.
        super("sdevs", "SDE-VS", "5.1",
                "SDE-VS",
                ResourceLoader.getDefault().loadResourceIcon("icon/SDEVS.png"),
                ProductNames.ALL_EDITIONS,
                "http://www.product.example/product/sde/vs/sdevseditioncomparison.jsp",
                new VisualStudioProduct());
        
        ModelListener mListener = new ModelListener() {
            // Guards against re-entry: if storing the root path or product info on the component
            // fires onAttached again, the nested call is skipped.
            private boolean busy = false;
            
            public void onDetached(ComponentSettings component) {
            }
            
            public void onAttached(ComponentSettings component) {
                if (!busy) {
                    busy = true;
                    VisualStudioProduct support = (VisualStudioProduct)getDetector();
                    String productId = getName();
                    support.isVs2003SdeInstalled();
                    if (support.isVs2003SdeInstalled() || support.isVs2005SdeInstalled() || support.isVs2008SdeInstalled()) {
                        // The path comes from getVs2003Path, then getVs2005Path, then
                        // getVs2008Path. When all are null, no root path or ProductInfo is stored.
                        String vsPath = support.getVs2003Path();
                        if (vsPath == null) {
                            vsPath = support.getVs2005Path();
                        }
                        if (vsPath == null) {
                            vsPath = support.getVs2008Path();
                        }
                        String vsLauncher = null;
                        if (vsPath != null) {
                            File vsFolder = new File(vsPath);
                            if (vsFolder.exists()) {
                                ProductInfo[] info = ComponentUtil.listComponents(vsFolder);
                                // A null array from listInstallInfos is treated as empty.
                                int infoLen = info == null ? 0 : info.length;
                                // Stops at the first install info whose id equals this product id;
                                // the launcher stays null if none matches.
                                for (int i = 0; vsLauncher == null && i < infoLen; i++) {
                                    if (productId.equals(info[i].getName())) {
                                        vsLauncher = info[i].getLauncher();
                                    }
                                }
                            }
                            // Runs whenever a path was found, even if the folder does not exist;
                            // in that case the launcher is null.
                            component.setRootPath(vsPath);
                            ProductInfo back = new ProductInfo(productId, getVersion(),
                                    ProductEditionStore.readEdition(SdeVsProduct.this), vsPath);
                            back.setLauncher(vsLauncher);
                            component.setProductInfo(back);
                        }
                    }
                    busy = false;
                }
            }
        };
        getSettings().addListener(mListener);
    }
    
    /**
     * Uses the plain installed checks, not the Sde variants that the attach listener uses.
     */
    public boolean isEditionSupported() {
        VisualStudioProduct support = (VisualStudioProduct)getDetector();
        return support.isVs2003Installed() || support.isVs2005Installed() || support.isVs2008Installed();
    }
    
    public boolean isSupported() {
        return ProcessLauncher.isWindows();
    }
    
    /**
     * Pending means a supported installation exists but no ProductInfo has been stored yet.
     */
    public boolean isInstallPending() {
        return isEditionSupported() && getSettings().getProductInfo() == null;
    }
    
    /**
     * Returns null when installation can proceed, and a message otherwise. The checks run in
     * order: no supported installation, then no ProductInfo, then a location mismatch, which
     * builds a description of where the product is already installed.
     */
    public String getInstallBlocker() {
        if (!isEditionSupported()) {
            return "SDE-VS requires Standard Edition or above of Visual Studio";
        } else if (!getSettings().hasProductInfo()) {
            return "SDE-VS can only be installed by the user with Computer administrator account";
        } else if (!getSettings().isCurrentLocation()) {
            VisualStudioProduct support = (VisualStudioProduct)getDetector();
            String vs_03 = support.getVs2003Path();
            String vs_05 = support.getVs2005Path();
            String vs_08 = support.getVs2008Path();
            String path = null;
            String folder = null;
            StringBuffer buffer = new StringBuffer();
            // When all three paths exist, the 2003 path is used with a generic folder label.
            // Otherwise the first non-null path among 2003, 2005 and 2008 wins; for example, only
            // vs_05 set gives path vs_05 with its matching label.
            if (vs_03 != null && vs_05 != null && vs_08 != null) {
                path = vs_03;
                folder = "Visual Studio";
            } else if (vs_03 != null) {
                path = vs_03;
                folder = "Visual Studio .NET 2003";
            } else if (vs_05 != null) {
                path = vs_05;
                folder = "Visual Studio 2005";
                        
            } else if (vs_08 != null) {
                path = vs_08;
                folder = "Visual Studio 2008";
            }
            if (path != null) {
                try {
                    // If canonicalization fails, the raw path is used unchanged.
                    path = new File(path).getCanonicalPath();
                } catch (Exception e) {
                }
                buffer.append(folder);
                buffer.append(" has been installed the ");
                try {
                    // Any failure while reading the install info is logged, and the message still
                    // continues with the quoted path.
                    ProductInfo[] info = ComponentUtil.listComponents(new File(path));
                    String name = info[0].getName();
                    buffer.append("\"");
                    buffer.append(name);
                    buffer.append("\" in ");
                } catch (Exception ex) {
                    ErrorLog.warning(ex);
                }
                buffer.append("\"");
                buffer.append(path);
                buffer.append("\"");
            }
            // If none of the three paths is set, this is an empty string, not null.
            return buffer.toString();
        } else {
            return null;
        }
    }
    
    /**
     * Installation is needed when no ProductInfo exists or when the stored location is not
     * current.
     */
    public boolean isInstallNeeded() {
        if (!getSettings().hasProductInfo()) {
            return true;
        } else if (!getSettings().isCurrentLocation()) {
            return true;
        } else {
            return false;
        }
    }
    
    public String getSummary() {
        // The support object maps the root path to one character. 'a', 'b' and 'c' select the
        // sdevs, sdevs2005 and sdevs2008 folders, and any other code falls back to sdevs; for
        // example, 'c' gives "sde", the separator, then "sdevs2008".
        switch (((VisualStudioProduct)getDetector()).getCodeForPath(getSettings().getRootPath())) {
            case 'a':
                return new StringBuffer().append("sde").append(File.separator).append("sdevs").toString();
            case 'b':
                return new StringBuffer().append("sde").append(File.separator).append("sdevs2005").toString();
            case 'c':
                return new StringBuffer().append("sde").append(File.separator).append("sdevs2008").toString();
            default:
                return new StringBuffer().append("sde").append(File.separator).append("sdevs").toString();
        }
    }
    
    public String getProductMd5Path() {
        return new StringBuffer().append("sde").append(File.separator).append("vpproductmd5.xml").toString();
    }
    
    public String[] getDirectories() {
        String[] result = new String[1];
        result[0] = "sde";
        return result;
    }
    
    public String[] getExtraPaths() {
        String[] result = new String[1];
        result[0] = "sde";
        return result;
    }
    
    public String[][] getHelpJars() {
        return new String[][]{
            {
                "sde-vs/vssde-help.jar",			//PATH IN INSTALLER
                "lib/vssde-help.jar"				//PATH TO BE INSTALLED
            },
        };
    }
    
    /**
     * Uses the same two-column layout as getHelpJars, with one row for each guide part.
     */
    public String[][] getUserGuidePdfs() {
        return new String[][]{
            {
                "sde-vs/sde-vs_users_guide_part_1.pdf",			//PATH IN INSTALLER
                "doc/sde-vs/sde-vs_users_guide_part_1.pdf"		//PATH TO BE INSTALLED
            },
            {
                "sde-vs/sde-vs_users_guide_part_2.pdf",			//PATH IN INSTALLER
                "doc/sde-vs/sde-vs_users_guide_part_2.pdf"		//PATH TO BE INSTALLED
            },
        };
    }
    
    public String[][] getUserGuideHtmlZips() {
        return new String[][]{
            {
                "sde-vs/sde-vs_users_guide_part_1_html.zip",		//PATH IN INSTALLER
                "doc/sde-vs/sde-vs_users_guide_part_1_html.zip"		//PATH TO BE INSTALLED
            },
            {
                "sde-vs/sde-vs_users_guide_part_2_html.zip",		//PATH IN INSTALLER
                "doc/sde-vs/sde-vs_users_guide_part_2_html.zip"		//PATH TO BE INSTALLED
            },
        };
    }
    
    /**
     * Adds the launcher and uninstaller shortcuts first, then the four user-guide shortcuts. The
     * display name replaces every "/" in the title with " and " and appends the edition name; for
     * example, title "A/B" with edition "Standard" gives "A and B Standard Edition".
     */
    public ConnectionInfo[] getWindowsShortcuts() {
        ConnectionInfo[] result = null;
        String name = new StringBuffer().append(getDisplayName().replaceAll("/", " and ")).append(" ").append(getSettings().getName()).append(" Edition").toString();
        ArrayList list = new ArrayList();
        // launcher shortcut
        list.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_launcher").toString(), // ID
                name,
                new StringBuffer().append(getLauncherName()).append(".exe").toString(),
                new StringBuffer().append(resourcesDir).append("sde.ico").toString()));
        // uninstaller shortcut
        list.add(new ConnectionInfo(new StringBuffer().append(getName()).append("_uninstaller").toString(), // ID
                new StringBuffer().append(uninstallDir).append(name).append(" Uninstaller").toString(),
                new StringBuffer().append(uninstallerDir).append(File.separator).append("uninstall_").append(getName()).append(".exe").toString(),
                new StringBuffer().append(resourcesDir).append("uninstall.ico").toString()));
        // shortcuts user guides
        ConnectionInfo[] userGuides = createUserGuideShortcuts(documentationDir);
        // A null array counts as zero entries.
        int len = userGuides == null ? 0 : userGuides.length;
        for (int i = 0; i < len; i++) {
            list.add(userGuides[i]);
        }
        // prepare result
        result = new ConnectionInfo[list.size()];
        list.toArray(result);
        return result;
    }
    
    /**
     * Each ID is the product id plus a fixed suffix. Targets are built under docDirectory with the
     * platform separator, and icons are taken from iconDirectory.
     */
    private ConnectionInfo[] createUserGuideShortcuts(String namePrefix) {
        return new ConnectionInfo[]{
            new ConnectionInfo(new StringBuffer().append(getName()).append("_userguide_pdf_1").toString(), 							// ID
                    new StringBuffer().append(namePrefix).append("SDE for Visual Studio User's Guide Part I").toString(),
                    new StringBuffer().append(docDir).append("sde-vs").append(File.separator).append("sde-vs_users_guide_part_1.pdf").toString(),
                    new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
            new ConnectionInfo(new StringBuffer().append(getName()).append("_userguide_pdf_2").toString(), 							// ID
                    new StringBuffer().append(namePrefix).append("SDE for Visual Studio User's Guide Part II").toString(),
                    new StringBuffer().append(docDir).append("sde-vs").append(File.separator).append("sde-vs_users_guide_part_2.pdf").toString(),
                    new StringBuffer().append(resourcesDir).append("pdf.ico").toString()),
            new ConnectionInfo(new StringBuffer().append(getName()).append("_userguide_html_1").toString(), 							// ID
                    new StringBuffer().append(namePrefix).append(" SDE for Visual Studio User's Guide Part I (html)").toString(),
                    new StringBuffer().append(docDir).append("sde-vs").append(File.separator).append("sde-vs_users_guide_part_1_html").append(File.separator).append("index.html").toString(),
                    new StringBuffer().append(resourcesDir).append("html.ico").toString()),
            new ConnectionInfo(new StringBuffer().append(getName()).append("_userguide_html_2").toString(), 							// ID
                    new StringBuffer().append(namePrefix).append(" SDE for Visual Studio User's Guide Part II (html)").toString(),
                    new StringBuffer().append(docDir).append("sde-vs").append(File.separator).append("sde-vs_users_guide_part_2_html").append(File.separator).append("index.html").toString(),
                    new StringBuffer().append(resourcesDir).append("html.ico").toString()),
        };
    }
    
    public String getDesktopName() {
        return null;
    }
    
    public String getLauncherName() {
        return new StringBuffer().append("launcher").append(File.separator).append("run_sdevs").toString();
    }
    
    /**
     * javaw is resolved to jre/bin/javaw.exe under the install directory. It is passed to the
     * support installer along with the SetupVS.exe path inside the folder from getSummary and
     * the settings' root path.
     */
    public void afterInstall() {
        ErrorLog.debug(">>>> Install VS");
        InstallerContext2 context = InstallerContext2.getInstance();
        File jre = new File(context.getInstallDir(), "jre");
        File jreBin = new File(jre, "bin");
        File javaw = new File(jreBin, "javaw.exe");
        ((VisualStudioProduct)getDetector()).install(InstallerContext2.getInstance().getInstallDir(),
                new StringBuffer().append(getSummary()).append(File.separator).append("SetupVS.exe").toString(),
                getSettings().getRootPath(),
                javaw);
    }
    
    /**
     * Passes the root path held in the settings, the value the attach listener stores.
     */
    public void afterUninstall() {
        ((VisualStudioProduct)getDetector()).uninstall(getSettings().getRootPath());
    }
}
