/*
 * Wizard step that shows one check box, ticked by default, asking whether to start the floating
 * license server. The launch is a side effect of isEnabled2, which prepares the installer and, if
 * the box is ticked, looks up the OS-specific executable path and runs it from the install
 * directory. Any failure is logged rather than thrown.
 */
package app.ui;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

/**
 * LicenseServerStep
 * <p/>
 * Optionally starts the floating license server once the settings are done
 *
 */
public class LicenseServerStep extends WizardScreen {

    private final Component component;

    private final AbstractButton checkBox;

    public LicenseServerStep() {
        JCheckBox checkBox = new FocusScrollCheckBox("Start Floating License Server now");
        checkBox.setOpaque(false);
        checkBox.setSelected(true);
        this.checkBox = checkBox;
        this.component = checkBox;
    }

    public Component getComponent() {
        return this.component;
    }

    public String getTitle() {
        return "Start Floating License Server";
    }

    public String getDescription2() {
        return "Start Floating License Server after configured the setting.";
    }

    public boolean isDirty() {
        return false;
    }

    public void reset() {
        super.reset();
    }

    /**
     * Runs on every call, so each call made with the box ticked starts the server once more; the
     * return value is always the superclass's.
     */
    public boolean isEnabled2() {
        ((AbstractProduct) InstallerContext2.getInstance().getInstaller()).prepare();
        if (checkBox.isSelected()) {
            String execPath = findExecutable();
            // When findExecutable found nothing, execPath is null and the logged message ends in
            // "null".
            if (execPath != null && new File(execPath).exists()) {
                try {
                    // The relative path is made absolute against the install directory.
                    ProcessLauncher.exec(new String[]{new File(InstallerContext2.getInstance().getInstallDir(), execPath).getAbsolutePath()}, null, InstallerContext2.getInstance().getInstallDir());
                } catch (IOException e) {
                    ErrorLog.error(e);
                }
            } else {
                ErrorLog.message("Executable File not found: " + execPath);
            }
        }
        return super.isEnabled2();
    }

    /**
     * Builds a path relative to the install root: bin/StartFloatingLicenseServer.exe on Windows,
     * bin/StartFloatingLicenseServer on Unix, and otherwise the launcher stub inside
     * bin/StartFloatingLicenseServer.app. The existence check resolves that relative path against
     * the JVM's working directory and returns null when the file is absent.
     */
    private String findExecutable() {
        String result = null;
        {
            StringBuffer str = new StringBuffer();
            if (ProcessLauncher.isWindows()) {
                str.append("bin");
                str.append(File.separator);
                str.append("StartFloatingLicenseServer.exe");
            } else if (ProcessLauncher.isUnix()) {
                str.append("bin");
                str.append(File.separator);
                str.append("StartFloatingLicenseServer");
            } else {
                str.append("bin");
                str.append(File.separator);
                str.append("StartFloatingLicenseServer");
                str.append(".app");
                str.append(File.separator);
                str.append("Contents");
                str.append(File.separator);
                str.append("MacOS");
                str.append(File.separator);
                str.append("JavaApplicationStub");
            }

            result = str.toString();
        }
        if (result != null && new File(result).exists()) {
            return result;
        }

        return null;
    }

}
