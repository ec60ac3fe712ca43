/*
 * Implements PathProvider on top of an install4j InstallerContext. The install and config folders
 * are the folder holding the installer file, and the data folder is the chosen installation
 * directory. The log folder is the Start-menu special folder. The program-group name and the
 * all-users choice come from ProgramGroups, and registerLauncher uses both to create Start-menu
 * entries.
 */
package app.ui;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;

import java.io.File;

public class InstallerLocations implements PathProvider {
    private InstallerContext installerContext;

    public InstallerLocations(InstallerContext installerContext) {
        this.installerContext = installerContext;
    }

    public File getInstallDir() {
        // Returns null when the context has no installer file. getConfigDir resolves the same
        // folder without this check.
        File file = installerContext.getInstallerFile();
        if (file != null)
            return file.getParentFile();

        return null;
    }

    public File getDataDir() {
        return installerContext.getInstallationDirectory();
    }

    public File getConfigDir() {
        return installerContext.getInstallerFile().getParentFile();
    }

    /**
     * Uses the sys.programGroup.enabled variable when it is defined, and otherwise reports true.
     */
    public boolean isPortable() {
        if (installerContext.getVariable("sys.programGroup.enabled") != null)
            return installerContext.getBooleanVariable("sys.programGroup.enabled");
        return true;
    }

    public File getLogDir() {
        // Resolves the Start-menu folder for all users or for the current user, as ProgramGroups
        // decides from the context.
        return WinFileSystem.getSpecialFolder(SpecialFolder.STARTMENU, ProgramGroups.isAllUsers(installerContext));
    }

    public String getProductName() {
        return ProgramGroups.getProgramGroupName(installerContext);
    }

    public void registerLauncher(String name, File target, File iconLocation) {
        try {
            // The entry goes under the program-group name from getProductName. A failure is
            // logged, not thrown, so the caller carries on.
            WinFileSystem.createStartMenuEntry(getProductName(), name, target, ProgramGroups.isAllUsers(installerContext), iconLocation);
        } catch (Exception exc) {
            ErrorLog.error(exc);
        }
    }
}
