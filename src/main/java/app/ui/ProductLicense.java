/*
 * Immutable record of one licensed product: its code, the highest version it covers or null for
 * any version, and its edition.
 */
package app.ui;

public class ProductLicense {

    private final String productCode;
    private final String maxVersion;
    private final String edition;

    public ProductLicense(final String prodName, final String maxVersion, final String edition) {
        this.productCode = prodName;
        this.maxVersion = maxVersion;
        this.edition = edition;
    }

    /**
     * Matches when the codes are equal and the context's version sorts at or below maxVersion as a
     * string; a null version on either side matches any version. Example: maxVersion 6.0 accepts
     * 5.3 and 6.0 but rejects 6.1.
     */
    public boolean matches(final ProductContext productEntry) {
        boolean match = false;
        if (this.productCode.equals(productEntry.getName())) {
            String version = productEntry.getVersion();
            if (version != null) {
                if (this.maxVersion != null) {
                    int val = version.compareTo(this.maxVersion);
                    match = val <= 0 ? true : false;
                } else {
                    match = true;
                }
            } else {
                match = true;
            }
        }
        return match;
    }

    /**
     * Static accessor that applyLicenses uses to read the edition.
     */
    public static String getEdition(final ProductLicense license) {
        return license.edition;
    }

}
