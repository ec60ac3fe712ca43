/*
 * Reads install_config.xml from the install directory and applies it to the supplied products for
 * an unattended install. applyConfig passes each Product element to applyProduct, which marks the
 * matching product ready and sets its root path and edition. It then applies the optional
 * WorkspaceSetting and programGroup values. A shared one-element flag records whether any product
 * was selected, and the configuration is rejected when none was.
 */
package com.vp.platform.installer.action;

import com.install4j.api.context.InstallerContext;

import java.io.File;
import java.util.Iterator;

import app.ui.DataView;
import app.ui.DbvaVsPlugin;
import app.ui.DomElement;
import app.ui.ErrorLog;
import app.ui.InstallerContext2;
import app.ui.InstallerLocations;
import app.ui.ProductContext;
import app.ui.ProgramGroups;
import app.ui.ProxyConfig;
import app.ui.SdeVsProduct;
import app.ui.XmlParser;

public class InstallConfigReader {
    private InstallConfigReader() {
        super();
    }

    /**
     * Returns true only when the file exists and parses, at least one product was selected, and no
     * Product element hit a blocking error.
     */
    public boolean applyConfig(InstallerLocations locations, InstallerContext context,
            ProductContext[] products) {
        File configFile = new File(locations.getInstallDir(), "install_config.xml");
        if (!configFile.exists()) {
            String msg = "Config file not found in \"" + locations.getInstallDir().getAbsolutePath() + "\"";
            ErrorLog.error(msg);
            ErrorLog.getOut().println(msg);
            return false;
        }
        
        try {
            XmlParser parser = new XmlParser();
            DomElement root = parser.loadFromFile(configFile).getRootElement();
            boolean result = true;
            // A one-element array lets applyProduct report a selected product back to this method,
            // which a plain boolean argument could not do.
            boolean[] detectedProduct = new boolean[] {false};
            
            // Base directory for the default and Visual Studio root paths, read from the settings
            // that PreInstallAction stores in InstallerContext2 before calling this method.
            String prefix = InstallerContext2.getInstance().getInstallDir().getAbsolutePath();
            for (Iterator iter = root.childElementIterator("Product"); iter.hasNext();) {
                DomElement productConfig = (DomElement)iter.next();
                // applyProduct sits before the && so that every Product element is still processed
                // and reported after an earlier one fails; swapping the operands would skip the
                // rest once result is false.
                result = applyProduct(productConfig, products, prefix, detectedProduct) && result;
            }
            
            // Even with no errors, a file in which no Product has install="true" and a known id is
            // rejected.
            if (!detectedProduct[0]) {
                String msg = "Please select product(s) to be installed (set @install=true).";
                ErrorLog.error(msg);
                ErrorLog.getOut().println(msg);
                return false;
            }
            
            /* Workspace Setting */
            DomElement workspace = root.getChildElementNamed("WorkspaceSetting", 0);
            // WorkspaceSetting is optional; its attributes fill a ProxyConfig, with null for
            // missing strings and false for missing booleans, which is handed to the installer as
            // its callback.
            if (workspace != null) {
                ProxyConfig pc = new ProxyConfig();
                pc.setProductPath(workspace.getStringOrDefault("workspaceDir", (String)null));
                pc.setLanguage(workspace.getStringOrDefault("userLanguage", (String)null));
                pc.setUseProxy(workspace.getBooleanOrDefault("useProxy", false));
                pc.setProxyHost(workspace.getStringOrDefault("proxyHost", (String)null));
                pc.setProxyPort(workspace.getStringOrDefault("proxyPort", (String)null));
                pc.setNeedLogin(workspace.getBooleanOrDefault("proxyNeedLogin", false));
                pc.setProxyUsername(workspace.getStringOrDefault("proxyUsername", (String)null));
                pc.setProxyPassword(workspace.getStringOrDefault("proxyPassword", (String)null));
                InstallerContext2.getInstance().getInstaller().setCallback(pc);
            }
            
            /* Program Group */
            String programGroup = root.getStringOrDefault("programGroup", (String)null);
            if (programGroup != null && programGroup.length() > 0) {
                ProgramGroups.setProgramGroupName(context, programGroup);
            }
            
            return result;
        } catch (Exception ex) {
            ErrorLog.debug(ex);
        }
        
        return false;
    }
    
    /**
     * Returns false only for an unavailable product, a missing or unsupported vs-version, or a
     * missing location; skipped elements, unknown ids and unknown editions still return true.
     */
    private boolean applyProduct(DomElement productConfig, ProductContext[] products, 
            String prefix, boolean[] detectedProduct) {
        if (productConfig.getBooleanOrDefault("install", false)) {
            String productId = productConfig.getStringOrDefault("id", (String)null);
            // The first product whose name equals the id wins and the method returns inside the
            // loop, so later products with that name are never checked.
            for (int i = 0, length = products.length; i < length; i++) {
                if (products[i].getName().equals(productId)) {
                    ProductContext product = products[i];
                    if (!product.isAvailable()) {
                        String msg = product.getName() + " is not available to be installed.";
                        ErrorLog.error(msg);
                        ErrorLog.getOut().println(msg);
                        return false;
                    }
                    // Visual Studio products are tested before the general DataView branch, so
                    // they take their root from vs-version and never need @location.
                    if (product instanceof SdeVsProduct || product instanceof DbvaVsPlugin) {
                        String vsVersion = productConfig.getStringOrDefault("vs-version", (String)null);
                        if (vsVersion == null) {
                            String msg1 = "Missing @vs-version on <Product id=\"" + productId + "\" ...";
                            String msg2 = "Please specify @vs-version for " + ((DataView)product).getTitle() 
                                + " (available value: 2003 or 2005)";
                            ErrorLog.error(msg1);
                            ErrorLog.error(msg2);
                            ErrorLog.getOut().println(msg1);
                            ErrorLog.getOut().println(msg2);
                            return false;
                        }
                        // The root is a fixed folder under the prefix; for example, prefix
                        // "C:\Suite" with vs-version "2005" gives "C:\Suite\visualstudio_2005" on
                        // Windows.
                        if (vsVersion.equals("2003") || vsVersion.equals("2005") || vsVersion.equals("2008")) {
                            if (vsVersion.equals("2003"))
                                product.getSettings().setRootPath(
                                        prefix + File.separator + "visualstudio");
                            else if (vsVersion.equals("2005"))
                                product.getSettings().setRootPath(
                                        prefix + File.separator + "visualstudio_2005");
                            else
                                product.getSettings().setRootPath(
                                        prefix + File.separator + "visualstudio_2008");
                        } else {
                            String msg1 = "Incorrect @vs-version on <Product id=\"" + productId + "\" ... (available value: 2003, 2005 or 2008)";
                            ErrorLog.error(msg1);
                            ErrorLog.getOut().println(msg1);
                            return false;
                        }
                    } else if (product instanceof DataView) {
                        String location = productConfig.getStringOrDefault("location", (String)null);
                        if (location == null) {
                            String msg1 = "Missing @location on <Product id=\"" + productId + "\" ...";
                            String msg2 = "Please specify @locaion for " + ((DataView)product).getTitle();
                            ErrorLog.error(msg1);
                            ErrorLog.error(msg2);
                            ErrorLog.getOut().println(msg1);
                            ErrorLog.getOut().println(msg2);
                            return false;
                        }
                        product.getSettings().setRootPath(location);
                    } else {
                        product.getSettings().setRootPath(prefix);
                    }
                    
                    /* set edition */
                    String edition = productConfig.getStringOrDefault("edition", (String)null);
                    if (edition != null && edition.length() > 0) {
                        String[] editions = product.getEditions();
                        // A null or empty edition list skips the check entirely, so the requested
                        // edition is then ignored without a message.
                        int editionCount = editions == null ? 0 : editions.length;
                        if (editionCount > 0) {
                            boolean found = false;
                            // Matching ignores case but stores the product's own spelling; for
                            // example, "standard" against {"Enterprise", "Standard"} sets the name
                            // "Standard".
                            i: for (int k = 0; k < editionCount; k++) {
                                if (editions[k].equalsIgnoreCase(edition)) {
                                    product.getSettings().setName(editions[k]);
                                    found = true;
                                    break i;
                                }
                            }
                            // An unknown edition is only reported, with the supported ones listed
                            // after three spaces; the product still installs under its current
                            // edition name.
                            if (!found) {
                                String msg1 = "Unknown @edition on <Product id=\"" + productId + "\" ..., which supports: ";
                                StringBuffer buff = new StringBuffer();
                                buff.append("   ");
                                for (int k = 0; k < editionCount; k++) {
                                    if (k > 0) {
                                        buff.append(", ");
                                    }
                                    buff.append(editions[k]);
                                }
                                String msg2 = "It will be installed as the default edition: " 
                                        + product.getSettings().getName();
                                ErrorLog.error(msg1);
                                ErrorLog.error(buff.toString());
                                ErrorLog.error(msg2);
                                ErrorLog.getOut().println(msg1);
                                ErrorLog.getOut().println(buff.toString());
                                ErrorLog.getOut().println(msg2);
                            }
                        }
                    }
                    
                    // The ready flag is what PreInstallAction and InstallPathValidator use to tell
                    // which products were selected.
                    product.getSettings().setReady(true);
                    String msg = "Install " + product.getName() + " at " 
                            + product.getSettings().getRootPath();
                    ErrorLog.message(msg);
                    ErrorLog.getOut().println(msg);
                    // Set only on this success path, so an unknown id never counts as a selected
                    // product.
                    detectedProduct[0] = true;
                    
                    return true;
                }
            }
            // Reached when no product matched, including when @id is missing; the element is
            // reported but does not fail the configuration.
            if (productId != null) {
                String msg = "Unknown @id on <Product id=\"" + productId + "\" ...";
                ErrorLog.error(msg);
                ErrorLog.getOut().println(msg);
            } else {
                String msg = "Unknown @id on <Product ...";
                ErrorLog.error(msg);
                ErrorLog.getOut().println(msg);
            }
        }
        return true;
    }

    /**
     * The listener argument is not read; construction just delegates to the private constructor.
     */
    public InstallConfigReader(FileLogListener unused) {
        this();
    }
}
