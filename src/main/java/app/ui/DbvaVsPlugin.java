/*
 * Describes the DBVA-VS product, which is available only on Windows. A listener added in the
 * constructor runs when settings are attached: it picks a detected Visual Studio path, records it
 * as the root path and stores a ProductInfo whose launcher comes from a matching installed
 * component. The install checks and messages compare the detected paths with that stored info and
 * location. getSummary maps the root path to a version folder, and afterInstall uses that folder
 * to build the SetupVS.exe path it passes to the detector's install.
 */
package app.ui;

import java.io.File;

public class DbvaVsPlugin extends ProductBase
{
  public DbvaVsPlugin()
  {
    super("dbvavs", "DBVA-VS", "DBVA-VS", ProductNames.EDITIONS_DOTNET, ResourceLoader.getDefault().loadResourceIcon("icon/DBVAVS.png"), "http://www.vendor.example/product/dbva/vs/dbvavseditioncomparison.jsp", new VisualStudioProduct());

    ModelListener l = new ModelListener() {
      // Set while onAttached is working, so a call that arrives during that work returns at once
      // instead of repeating detection.
      private boolean busy = false;

      public void onAttached(ComponentSettings config) {
        if (!this.busy) {
          this.busy = true;

          VisualStudioProduct vp = (VisualStudioProduct)DbvaVsPlugin.this.getDetector();
          String fileTypeDescription = DbvaVsPlugin.this.getName();

          vp.isVs2003SdeInstalled();
          // Detection goes ahead only if one of the three versions reports an installed SDE;
          // otherwise config is left untouched.
          if ((vp.isVs2003SdeInstalled()) || (vp.isVs2005SdeInstalled()) || (vp.isVs2008SdeInstalled())) {
            // The 2003 path is tried first, then 2005, then 2008.
            String vsPath = vp.getVs2003Path();
            if (vsPath == null) {
              vsPath = vp.getVs2005Path();
            }
            if (vsPath == null) {
              vsPath = vp.getVs2008Path();
            }
            String shellExecuteCommand = null;
            if (vsPath != null) {
              File folder = new File(vsPath);
              if (folder.exists()) {
                ProductInfo[] entries = ComponentUtil.listComponents(folder);
                // A null listing counts as empty, which leaves the launcher null.
                int lth = entries == null ? 0 : entries.length;
                // Stops at the first component whose name equals the product name, and that
                // component's launcher becomes the ProductInfo launcher.
                for (int i = 0; (shellExecuteCommand == null) && (i < lth); i++) {
                  if (fileTypeDescription.equals(entries[i].getName()))
                  {
                    shellExecuteCommand = entries[i].getLauncher();
                  }
                }
              }

              // Runs even when the folder does not exist, so the root path and info are still
              // recorded, with a null launcher.
              config.setRootPath(vsPath);
              ProductInfo info = new ProductInfo(fileTypeDescription, DbvaVsPlugin.this.getVersion(), ProductEditionStore.readEdition(DbvaVsPlugin.this), vsPath);
              info.setLauncher(shellExecuteCommand);
              config.setProductInfo(info);
            }
          }

          this.busy = false;
        }
      }

      public void onDetached(ComponentSettings config) {
      }
    };
    getSettings().addListener(l);
  }

  public boolean hasVisualStudio() {
    VisualStudioProduct vp = (VisualStudioProduct)getDetector();
    return (vp.isVs2003Installed()) || (vp.isVs2005Installed()) || (vp.isVs2008Installed());
  }

@Override
public boolean isSupported() {
  return ProcessLauncher.isWindows();
}
  public boolean needsInstall() {
    // Install is needed when Visual Studio is present but no ProductInfo has been stored yet.
    return (hasVisualStudio()) && (getSettings().getProductInfo() == null);
  }

  /**
   * Checks in order for missing Visual Studio, missing product info, and settings that are not at
   * the current location; null means none of these applies.
   */
  public String getInstallMessage() {
    if (!hasVisualStudio()) {
      return "DBVA-VS requires Standard Edition or above of Visual Studio";
    }

    if (!getSettings().hasProductInfo())
    {
      return "DBVA-VS can only be installed by the user with Computer administrator account";
    }

    if (!getSettings().isCurrentLocation())
    {
      VisualStudioProduct vp = (VisualStudioProduct)getDetector();
      String vs2003Path = vp.getVs2003Path();
      String vs2005Path = vp.getVs2005Path();
      String vs2008Path = vp.getVs2008Path();

      String ideName = null;

      String path = null;
      StringBuffer buf = new StringBuffer();
      // With all three paths present, the 2003 path is reported under the generic name; otherwise
      // the first present of 2003, 2005 and 2008 is used.
      if ((vs2003Path != null) && (vs2005Path != null) && (vs2008Path != null))
      {
        path = vs2003Path;
        ideName = "Visual Studio";
      }
      else if (vs2003Path != null) {
        path = vs2003Path;
        ideName = "Visual Studio .NET 2003";
      }
      else if (vs2005Path != null) {
        path = vs2005Path;
        ideName = "Visual Studio 2005";
      }
      else if (vs2008Path != null) {
        path = vs2008Path;
        ideName = "Visual Studio 2008";
      }

      if (path != null) {
        try {
          path = new File(path).getCanonicalPath();
        }
        catch (Exception ex)
        {
        }
        buf.append(ideName);
        buf.append(" has been installed the ");

        try {
          // On success the text reads: Visual Studio 2005 has been installed the "name" in "path".
          // Any failure, such as an empty listing, is logged and only the quoted name part is left
          // out.
          ProductInfo[] entries = ComponentUtil.listComponents(new File(path));

          String name = entries[0].getName();
          buf.append("\"");
          buf.append(name);
          buf.append("\" in ");
        }
        catch (Exception ex) {
          ErrorLog.log(ex);
        }
        buf.append("\"");
        buf.append(path);
        buf.append("\"");
      }

      return buf.toString();
    }

    return null;
  }

  /**
   * Elevation is needed whenever product info is missing or the settings are not at the current
   * location.
   */
  public boolean needsElevation() {
    return (!getSettings().hasProductInfo()) || (!getSettings().isCurrentLocation());
  }

  public String getSummary()
  {
	VisualStudioProduct vp = (VisualStudioProduct)getDetector();
    // Code 'b' selects the 2005 folder, and 'c' reaches the return after the switch, which gives
    // the 2008 folder; 'a' and any other code give dbvavs.
    char vsCode = vp.getCodeForPath(getSettings().getRootPath());
    switch (vsCode)
    {
    case 'a':
    default:
      return "dbva" + File.separator + "dbvavs";
    case 'b':
      return "dbva" + File.separator + "dbvavs2005";
    case 'c':
      }
    return "dbva" + File.separator + "dbvavs2008";
  }

  public String getProductMd5Path()
  {
    return "dbva" + File.separator + "vpproductmd5.xml";
  }

  public String[] getDirectories()
  {
    return new String[] { "sde" };
  }

  public String[] getExtraPaths()
  {
    return new String[] { "sde" };
  }

  public String getDesktopName()
  {
    return null;
  }

  public void afterInstall()
  {
    ErrorLog.log(">>>> Install DBVA-VS");
    VisualStudioProduct vp = (VisualStudioProduct)getDetector();
    InstallerContext2 appContext = InstallerContext2.getInstance();
    File jreDir = new File(new File(appContext.getInstallDir(), "jre"), "bin");
    File javaw = new File(jreDir, "javaw.exe");
    // The setup string is the summary folder plus SetupVS.exe, for example
    // dbva/dbvavs2005/SetupVS.exe with the platform separator, and javaw.exe is taken from the
    // install directory's jre/bin.
    vp.install(appContext.getInstallDir(), new StringBuffer().append(getSummary()).append(File.separator).append("SetupVS.exe").toString(), getSettings().getRootPath(), javaw);
  }

  public void afterUninstall()
  {
    VisualStudioProduct vp = (VisualStudioProduct)getDetector();
    vp.uninstall(getSettings().getRootPath());
  }

  public String getLauncherName()
  {
    return new StringBuffer().append("launcher").append(File.separator).append("run_dbvavs").toString();
  }
}
