/*
 * Answers directory, portability and naming questions from an install4j InstallerContext and
 * creates Windows Start Menu entries under the program group that ProgramGroups names.
 * ProgramGroups also decides whether all-users folders are used.
 */
package app.ui;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.WizardContext;
import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;

import java.io.File;

public class InstallerInfo implements PathProvider {

  private InstallerContext context;

  public InstallerInfo(final InstallerContext context) {
    this.context = context;
  }

  public File getInstallDir() {
    File installerFile = this.context.getInstallerFile();
    // The directory containing the installer file, or null when the context has no installer file.
    if (installerFile != null) {
      return installerFile.getParentFile();
    }
    else {
      return null;
    }
  }

  public File getDataDir() {
    return this.context.getInstallationDirectory();
  }

  /**
   * The same parent directory as getInstallDir, taken without its null check.
   */
  public File getConfigDir() {
    return this.context.getInstallerFile().getParentFile();
  }

  public WizardContext getWizardContext() {
    return this.context.getWizardContext();
  }

  public Context getContext() {
    return this.context;
  }

  public boolean isPortable() {
    // When the variable is unset, the result is true; when it is set, its boolean value decides.
    if (this.context.getVariable("sys.programGroup.enabled") != null) {
      return this.context.getBooleanVariable("sys.programGroup.enabled");
    }
    else {
      return true;
    }
  }

  public File getLogDir() {
    // Returns the Start Menu special folder for all users or for the current user, as
    // ProgramGroups decides.
    return WinFileSystem.getSpecialFolder(SpecialFolder.STARTMENU, ProgramGroups.isAllUsers(this.context));
  }

  public String getProductName() {
    return ProgramGroups.getProgramGroupName(this.context);
  }

  public void registerLauncher(final String targetName, final File targetFile, final File workingDir) {
    try {
      // Any failure is logged as a warning and swallowed, so the caller is never told whether the
      // entry was created.
      WinFileSystem.createStartMenuEntry(this.getProductName(), targetName, targetFile, ProgramGroups.isAllUsers(this.context), workingDir);
    } catch (Exception e) {
      ErrorLog.warning(e);
    }
  }
}
