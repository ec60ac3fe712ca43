/*
 * Abstract base for a product definition that adds a title and a home directory to the name and
 * icon path kept by ProductConfiguration. Subclasses supply prepare() and getInstallDir2().
 */
package app.ui;

import java.io.File;

/**
 * Product definition 
 */
public abstract class AbstractProduct extends ProductConfiguration {

    private String title;

    private String homeDir;

    /**
     * Both fields are assigned before start() runs, so anything start() reaches through overridden
     * methods already sees the title and home directory.
     */
    public AbstractProduct(String name, String iconPath, String title, String homeDir) {
        super(name, iconPath);
        this.title = title;
        this.homeDir = homeDir;
        start();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setHomeDir(String homeDir) {
        this.homeDir = homeDir;
    }

    public final String getHomeDir() {
        return homeDir;
    }

    public abstract void prepare();

    public abstract File getInstallDir2();
}
