/*
 * Describes Visual Studio as an install target and detects which of three versions are present by
 * running bundled checker executables. The first isVs...Installed or isVs...SdeInstalled call
 * triggers ensureChecked, which on supported Windows runs checkVs once per version and stores a
 * CheckResult in each field; the path getters only read those fields. install and uninstall launch
 * external executables and wait for them.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encapsulates Visual Studio properties
 */
public class VisualStudioProduct implements FileSource
{
  public final static char CODE_2003 = 'a';
  public final static char CODE_2005 = 'b';
  public final static char CODE_2008 = 'c';
  public final static char CODE_UNKNOWN = 'u';
  /**
   * Set to true at the start of the first check, so detection runs at most once per instance.
   */
  private boolean checked;
  /**
   * Each result starts as not installed with a null path and keeps these values when the OS is
   * skipped or a check fails.
   */
  private CheckResult vs2003Check = new CheckResult(false, false, null);
  private CheckResult vs2005Check = new CheckResult(false, false, null);
  private CheckResult vs2008Check = new CheckResult(false, false, null);

  public VisualStudioProduct()
  {
    this.checked = false;
  }

  public String getName2()
  {
    return "Visual Studio";
  }

  public String getLabel()
  {
    return "Visual Studio";
  }

  public boolean accepts(File file)
  {
    return true;
  }

  /**
   * Matches only the end of the path, so '.../visualstudio_2005' gives CODE_2005 and
   * '.../visualstudio_x' gives CODE_UNKNOWN; a null path throws.
   */
  public char getCodeForPath(String atalogPath)
  {
    // Assume unknown type
    char code = CODE_UNKNOWN;

    // Detect type of Visual Studio by the path suffix
    if (atalogPath.endsWith("visualstudio"))
    {
      code = CODE_2003;
    }
    else if (atalogPath.endsWith("visualstudio_2005"))
    {
      code = CODE_2005;
    }
    else if (atalogPath.endsWith("visualstudio_2008"))
    {
      code = CODE_2008;
    }

    return code;
  }

  /**
   * Maps a code from getCodeForPath to its display name; CODE_UNKNOWN and any other char fall
   * through to the generic name.
   */
  public String getVersionName(char code)
  {
    switch (code)
    {
      case CODE_2003:

        return "Visual Studio .NET 2003";

      case CODE_2005:

        return "Visual Studio 2005";

      case CODE_2008:

        return "Visual Studio 2008";
    }

    return "Visual Studio";
  }

  public String getDescription()
  {
    return "C:\\Program Files\\Acme Tools\\visualstudio";
  }

  public boolean isVs2003Installed()
  {
    ensureChecked();

    return vs2003Check.installed;
  }

  public boolean isVs2005Installed()
  {
    ensureChecked();

    return vs2005Check.installed;
  }

  public boolean isVs2008Installed()
  {
    ensureChecked();

    return vs2008Check.installed;
  }

  public boolean isVs2003SdeInstalled()
  {
    ensureChecked();
    return vs2003Check.sdeInstalled;
  }

  public boolean isVs2005SdeInstalled()
  {
    ensureChecked();
    return vs2005Check.sdeInstalled;
  }

  public boolean isVs2008SdeInstalled()
  {
    ensureChecked();
    return vs2008Check.sdeInstalled;
  }

  /**
   * Does not run the check; returns null until a check has run and reported an existing path.
   */
  public String getVs2003Path()
  {
    return vs2003Check.path;
  }

  public String getVs2005Path()
  {
    return vs2005Check.path;
  }

  public String getVs2008Path()
  {
    return vs2008Check.path;
  }

  private void ensureChecked()
  {
    if (!checked)
    {
      ErrorLog.debug("start check VS 2003/2005/2008...");

      // Do not check more than once
      this.checked = true;

      // Because checked is set before this OS test, an unsupported OS is also recorded as checked,
      // and later calls return at once.
      int osVersion = ProcessLauncher.getOsType();

      // Visual Studio is only checked on MS Windows, excluding OS types 2, 3 and 4
      if (!ProcessLauncher.isWindows() || osVersion == 2
          || osVersion == 3
          || osVersion == 4)
      {
        ErrorLog.debug("Visual Studio does not support on this OS");
        return;
      }

      // Each version runs its own checker in turn; a failure in one leaves only that version at
      // its defaults.
      vs2003Check = checkVs("bin/CheckVS.exe");
      vs2005Check = checkVs("bin/CheckVS2005.exe");
      vs2008Check = checkVs("bin/CheckVS2008.exe");
    }
  }

  // Check VS installation
  private CheckResult checkVs(final String resourcePath)
  {
    // Results start negative and are raised only after the checker has run and its exit value has
    // been read.
    boolean installed = false;
    boolean sdeInstalled = false;
    // A one-element array, so the anonymous handler can store the reported path where this method
    // can read it.
    final String[] path = new String[1];

    try
    {
      InputStream is = this.getClass().getClassLoader()
          .getResourceAsStream(resourcePath);

      if (is == null)
      {
        ErrorLog.warning(resourcePath + " not found");
      }
      else
      {
        try
        {
          // The bundled resource is copied to a temporary .exe, removed at JVM exit, so it can be
          // launched by path.
          File tmpFile = File.createTempFile("checkVS", ".exe");
          tmpFile.deleteOnExit();

          OutputStream os = new FileOutputStream(tmpFile);

          try
          {
            byte buffer[] = new byte[10240];

            for (int bytesRead = is.read(buffer); bytesRead > -1; bytesRead = is
                .read(buffer))
            {
              os.write(buffer, 0, bytesRead);
            }
          }
          catch (Exception e)
          {
            ErrorLog.error(e);
          }

          // Closed after the copy even when copying failed, before the file is executed.
          os.close();

          try
          {
            AbstractTask execTask = ExecutionManager.getInstance()
                .createNativeExecute(new String[]
                                     { tmpFile.getAbsolutePath() });

            execTask.setHandler(new StringObserver()
            {
              public void onAdded(String value)
              {
              }

              // Each value passed here is kept only if it names an existing file or directory; a
              // later valid value replaces an earlier one.
              public void onRemoved(String value)
              {
                ErrorLog.debug("reading " + resourcePath + ": " + value);
                if (value != null)
                {
                  if (new File(value).exists())
                  {
                    path[0] = value;
                    ErrorLog.debug("read a path for SDE-VS: " + value);
                  }
                  else
                  {
                    ErrorLog.debug("reading unknown from checkVS: " + value
                        + ", " + new File(value).exists());
                  }
                }
                else
                {
                  ErrorLog.debug("reading unknown from checkVS: " + value);
                }
              }
            });
            execTask.handleResult(true);
            Thread.sleep(50);
            Process process = execTask.createProcess();

            // SDE counts as installed only for exit value 2 with a reported path that holds
            // VPSDE_VS.dll.
            sdeInstalled = process.exitValue() == 2 && path[0] != null
                && new File(path[0], "VPSDE_VS.dll").exists();
            // Exit value 0 or 2 means installed, so exit 2 without the dll still counts as
            // installed; any other exit value leaves both flags false.
            installed = process.exitValue() == 0 || process.exitValue() == 2;

            ErrorLog.debug("check visual studio result (" + resourcePath + "): "
                        + process.exitValue() + ", " + sdeInstalled + ", " + installed);
            ErrorLog.debug("sdevs installation path: " + path[0]);

          }
          catch (Exception e)
          {
            ErrorLog.error(e);
          }
        }
        catch (Throwable t)
        {
          ErrorLog.error(t);
        }

        // Closed after the whole run, including when copying or execution threw, because those
        // catches are inner.
        is.close();
      }
    }
    catch (Exception e)
    {
      ErrorLog.error(e);
    }
    
    return new CheckResult(installed, sdeInstalled, path[0]);
  }

  public void install(File installFile, String virtTargetDir,
                      String sourceDir, File installDir)
  {
    try
    {
      // Run installer
      File installer = new File(installFile, virtTargetDir);
      ErrorLog.debug("vs installed: " + sourceDir);
      // The installer and its first argument are passed whole, so paths with spaces stay whole.
      // The installer reads /D= unquoted up to the end of its command line, so that part is passed
      // split at spaces; the pieces are joined back with spaces and not quoted.
      String[] dir = ("/D=" + sourceDir).split(" ");
      // Example: sourceDir 'C:\Dev Tools' gives dir ['/D=C:\Dev', 'Tools'] and command [installer,
      // installDir, '/D=C:\Dev', 'Tools'].
      String[] command = new String[2 + dir.length];
      command[0] = installer.getAbsolutePath();
      command[1] = installDir.getAbsolutePath();
      System.arraycopy(dir, 0, command, 2, dir.length);
      // Blocks until the installer exits; its exit value is not read, and failures to start are
      // only logged.
      Runtime.getRuntime().exec(command).waitFor();
    }
    catch (Exception e)
    {
      ErrorLog.error(e);
    }
  }

  public void uninstall(String installPath)
  {
    try
    {
      // Runs uninst.exe from the given directory and waits for it to finish; errors are logged,
      // not thrown.
      Runtime.getRuntime().exec(
                                new String[]
                                { new File(installPath, "uninst.exe")
                                    .getAbsolutePath() }).waitFor();
    }
    catch (Exception e)
    {
      ErrorLog.error(e);
    }
  }
}
