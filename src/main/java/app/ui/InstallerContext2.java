/*
 * Keeps installer state for the whole process in one eagerly built instance: settings, the
 * installer configuration, the wizard and a lazily created documentation link. Other code sets
 * these through setters before use. A static block sets Swing file-chooser system properties when
 * the class first initializes. checkWritable tests the install directory and shows an error dialog
 * when it cannot be written.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

public class InstallerContext2 {
    static {
        // Runs before the instance field below because static initializers execute in textual
        // order. The properties are therefore set as soon as anything touches this class.
        if (ProcessLauncher.isMacOsX()) {
            System.setProperty("JFileChooser.appBundleIsTraversable", "always");
        } else {
            // Only OS type 1 gets the extra property; other types set nothing.
            switch (ProcessLauncher.getOsType()) {
                
                case 1: {
                    System.setProperty("swing.disableFileChooserSpeedFix", "true");
                    break;
                }
            }
        }
    }

    private static InstallerContext2 instance = new InstallerContext2();
    
    private PathProvider settings;
    private ProductConfiguration installer;
    private RemoteResource documentationLink;
    private InstallContext2 wizard;
    
    public static InstallerContext2 getInstance() {
        return instance;
    }

    private InstallerContext2() {
    }

    public void setInstaller(ProductConfiguration installer) {
        this.installer = installer;
    }
    
    public ProductConfiguration getInstaller() {
        return installer;
    }

    public void setSettings(PathProvider settings) {
        this.settings = settings;
    }

    public PathProvider getSettings() {
        return settings;
    }
    
    public File getInstallDir() {
        // Requires setSettings to have been called first; otherwise this throws a
        // NullPointerException.
        return settings.getDataDir();
    }
    
    public RemoteResource getDocumentationLink() {
        RemoteResource docLink = this.documentationLink;
        // Created on first use and cached. If creation fails, the error is logged, null is
        // returned and the next call tries again.
        if (docLink == null) {
            try {
                docLink = new RemoteResource(InternetLinks.documentationUrl, "Nimbus Documentation for Installer", "Documentation for Installer to download");
                this.documentationLink = docLink;
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
        return docLink;
    }
    
    public void setWizard(InstallContext2 wizard) {
        this.wizard = wizard;
    }
    
    public InstallContext2 getWizard() {
        return wizard;
    }

    public boolean checkWritable(Component parent) {
        // Looks up the singleton rather than using this; both refer to the same object.
        InstallerContext2 context = InstallerContext2.getInstance();
        File installDir = context.getInstallDir();
        boolean writeable;
        if (installDir.exists()) {
            writeable = FileUtils.isWritable(installDir);
        } else {
            writeable = FileUtils.isWritable(installDir);
            installDir.delete();
        }
        if (!writeable) {
            String canonicalPath;
            try {
                // Falls back to the absolute path if the path cannot be resolved canonically, so
                // the message always names the directory.
                canonicalPath = installDir.getCanonicalPath();
            } catch (Exception e) {
                canonicalPath = installDir.getAbsolutePath();
            }
            String errorMessage = "You have no write permissions for the following directory:\n"
                + canonicalPath
                + "\nPlease make sure you have write permission before installation.";
            Dialogs.showMessageDialog(parent, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
}
