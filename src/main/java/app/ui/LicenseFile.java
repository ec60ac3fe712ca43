/*
 * Parses one license file into ProductLicense records. Raw name and version rows from
 * LicenseManager are resolved to product codes and editions, and rows with unknown names are
 * dropped.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class LicenseFile {

    public final File file;
    public final ProductLicense[] products;

    public LicenseFile(final File file) {
        this.file = file;
        String[][] prods = LicenseManager.getLicenseEntries(file);
        Collection col = new ArrayList();
        int numProd = prods == null ? 0 : prods.length;
        for (int i = 0; i < numProd; i++) {
            // A one-slot array that resolveProductCode writes the edition into.
            String[] edition = new String[1];
            String prodName = LicenseManager.resolveProductCode(prods[i][0], edition);
            if (prodName != null) {
                col.add(new ProductLicense(prodName, prods[i][1], edition[0]));
            }
        }
        if (col.size() > 0) {
            this.products = new ProductLicense[col.size()];
            col.toArray(this.products);
        } else {
            // products is null, never empty, when no row resolved, and applyLicenses drops such a
            // file.
            this.products = null;
        }
    }

}
