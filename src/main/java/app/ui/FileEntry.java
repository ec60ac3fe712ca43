/*
 * Answers the install, config and data directory queries with the one File given to the
 * constructor. The log directory and product name are null, portability is false and launcher
 * registration does nothing.
 */
package app.ui;

import java.io.File;

// Path provider that serves its directories from a single given directory
public class FileEntry implements PathProvider
{
  private File file;

  public FileEntry(File path)
  {
    this.file = path;
  }

  public File getInstallDir()
  {
    return getDataDir();
  }

  public File getLogDir()
  {
    return null;
  }

  public File getConfigDir()
  {
    return getDataDir();
  }

  public File getDataDir()
  {
    return file;
  }

  public String getProductName()
  {
    return null;
  }

  public boolean isPortable()
  {
    return false;
  }

  public void registerLauncher(String s, File file, File file1)
  {
  }
};
