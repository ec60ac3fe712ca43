/*
 * Wizard step that saves the update synchronizer configuration when it is disposed. It writes the
 * selected server URL, or null when none is chosen, and the canonical path of the file set through
 * setFile to the installer settings store. Any failure while saving is logged, and the normal
 * dispose still runs.
 */
package app.ui;

import java.io.File;

/**
 * Wizard step that stores the update synchronizer configuration
 */
public class UpdateSynchronizerStep extends ProductConfiguration {

    private File file;

    public UpdateSynchronizerStep() {
        super(
                "Update Synchronizer Configuration",
                "icon/ProductUpdate_size40.png",
                "icon/ProductUpdateIcon.png");
        // Inherited start() is called at the end of construction; file is still null at this
        // point.
        start();
    }

    public final void initialize() {
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * The server comes from the wizard state set by ServerLocator, so this reflects whichever
     * server was selected last.
     */
    public void dispose() {
        RemoteResource selectedSite = InstallerContext2.getInstance().getWizard().getServer();
        File file = getFile();

        try {
            LabelDescription legacySettings = new LabelDescription();
            if (selectedSite != null) {
                legacySettings.setLabel(selectedSite.getUrl().toExternalForm());
            } else {
                legacySettings.setLabel(null);
            }
            // getCanonicalPath resolves the file against the current directory and can throw
            // IOException; any exception here is only logged.
            legacySettings.setDescription(file.getCanonicalPath());
            InstallerSettingsStore.saveSettings(legacySettings);
        } catch (Exception e) {
            ErrorLog.error(e);
        }
        ErrorLog.debug(">>>>> Update Synchronizer config finished");
        // Called after the save attempt whether or not it succeeded.
        super.dispose();
    }

    public void deactivate(ProductContext context) {
    }

    public void activate(ProductContext context) {
    }

}
