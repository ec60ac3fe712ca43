/*
 * Checks that a selected product's root path is usable before an unattended install. Only DataView
 * products are checked. checkHomeDirectory asks the product's detector whether the path is an
 * existing installation. checkDuplicateInstall rejects a path that holds components recorded for
 * another suite or product, or that is shared with another ready product of this suite. Both
 * checks fill errorInfo and raise a shared prompted flag, which validate uses to decide whether to
 * log the messages.
 */
package com.vp.platform.installer.action;

import java.io.File;
import java.util.Iterator;

import app.ui.ProductInfo;
import app.ui.ComponentUtil;
import app.ui.DataView;
import app.ui.ErrorLog;
import app.ui.InstallerContext2;
import app.ui.ProductContext;

public class InstallPathValidator {
    private InstallPathValidator() {
        super();
    }

    /**
     * Non-DataView products always pass; a null errorInfo is replaced by a local two-element
     * array, so the caller sees no messages but they are still logged.
     */
    public final boolean validate(ProductContext product, String[] errorInfo, 
            boolean checkOtherInstallLocations) {
        if (product instanceof DataView) {
            if (errorInfo == null) {
                errorInfo = new String[2];
            }
            
            boolean[] prompted = new boolean[] {false};
            boolean result = checkHomeDirectory((DataView)product, errorInfo, prompted);
            // This check sits before the && so both checks always run; when both fail, errorInfo
            // holds the later message.
            result = checkDuplicateInstall((DataView)product, errorInfo, checkOtherInstallLocations, prompted) && result;
            if (prompted[0]) {
                ErrorLog.error(product.getName());
                ErrorLog.error(errorInfo[0]);
                ErrorLog.error(errorInfo[1]);
            }
            return result;
        } else {
            return true;
        }
    }

    private boolean checkHomeDirectory(DataView product, String[] errorInfo, 
            boolean[] prompted) {
        String installDir = product.getSettings().getRootPath();
        boolean validLocation = product.getDetector()
                .accepts(new File(installDir));
        if (!validLocation) {
            errorInfo[0] = "Invalid Path";
            errorInfo[1] = "Please select the home directory of an existing " 
                + product.getTitle() + " installation " + "(e.g. " 
                + product.getDetector().getDescription() + ").";
            prompted[0] = true;
        }
        return validLocation;
    }
    
    private boolean checkDuplicateInstall(DataView product, String[] errorInfo, 
            boolean checkOtherInstallLocations, boolean[] prompted) {
        boolean validLocation = true;
        
        String productId = product.getName();
        String installDir = product.getSettings().getRootPath();
        
        /* other product installed by other suite out side current suite*/
        try {
            String suitePath = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();
            // Lists the components recorded in the install directory; any exception here is logged
            // at debug level and leaves validLocation unchanged.
            ProductInfo[] entryArray = ComponentUtil.listComponents(new File(installDir));
            int entryCount = entryArray == null ? 0 : entryArray.length;
            for (int i = 0; i < entryCount; i++) {
                ProductInfo entry = entryArray[i];
                // An entry passes only when its launcher equals this suite's canonical path and
                // its name equals this product's id, as when the same suite reinstalls the same
                // product; any other entry fails the path.
                if (entry != null && 
                        (!entry.getLauncher().equals(suitePath) 
                            || !entry.getName().equals(productId))) {
                    validLocation = false;
                    errorInfo[0] = "Invalid Path";
                    errorInfo[1] = 
                        "\"" + product.getName() + "\" and " 
                        + "\"" + entry.getName() + " " + entry.getVersion() + "\"" 
                        + " (installed by Suite \"" + entry.getLauncher() + "\")"
                        + "\r\ncannot be installed in the same " + product.getTitle() + " installation.\n"; 
                    prompted[0] = true;
                }
            }
        } catch (Exception ex) {
            ErrorLog.debug(ex);
        }
        
        /* other product in current suite installation */
        Iterator iter = InstallerContext2.getInstance().getInstaller().productIterator();
        if (iter != null) {
            while (iter.hasNext()) {
                ProductContext product2 = (ProductContext)iter.next();
                // The reference comparison skips the product itself, and only products already
                // marked ready can clash.
                if (product != product2 && product2.getSettings().isReady()) {
                    try {
                        String installDir2 = product2.getSettings().getRootPath();
                        if (new File(installDir).getCanonicalPath().equals(new File(installDir2).getCanonicalPath())) {
                            // Only the first clash writes errorInfo, and only if no earlier
                            // failure did, so an earlier message is kept.
                            if (validLocation) {
                                errorInfo[0] = "Invalid Path";
                                errorInfo[1] = 
                                    "\"" + product.getName() + "\" and " 
                                    + "\"" + product2.getName() + "\"" 
                                    + " cannot be installed in the same directory " 
                                    + "\"" + installDir + "\"" + ".";
                                prompted[0] = true;
                            }
                            validLocation = false;
                        }
                        // Revalidates the other product with the flag off, which stops the
                        // recursion after one level; its result is not used, but that call logs
                        // its own failures.
                        if (checkOtherInstallLocations) {
                            validate(product2, new String[2], false);
                        }
                    } catch (Exception ex) {
                        ErrorLog.debug("invalid path on checking 2: " + installDir);
                    }
                }
            }
        }
        
        return validLocation;
    }

    public InstallPathValidator(FileLogListener unused) {
        this();
    }
}
