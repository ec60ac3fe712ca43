/*
 * Holds a product's name, version, vendor and home page, which are fixed at construction, plus a
 * launcher that only its setter can change.
 */
package app.ui;

/**
 * Product metadata; the launcher is optional and is null until it is set.
 */
public class ProductInfo {
    private String name, version, vendor, homePage, launcher;

    public ProductInfo(String name, String version, String vendor, String homePage) {
        this.name = name;
        this.version = version;
        this.vendor = vendor;
        this.homePage = homePage;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVendor() {
        return vendor;
    }

    public String getHomePage() {
        return homePage;
    }

    /**
     * The only mutable field; passing null clears it again.
     */
    public void setLauncher(String launcher) {
        this.launcher = launcher;
    }

    public String getLauncher() {
        return launcher;
    }
}
