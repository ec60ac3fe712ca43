/*
 * Accepts every directory and every file, except that names ending in ".url" (in any letter case)
 * are rejected once setShowUrlFiles(false) has been called. The description text comes from the
 * owning chooser dialog's localized strings, with "All Files" passed as the fallback.
 */
package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AllFilesFilter extends FileFilter
  {
    private boolean showUrlFiles;
    private final FileChooserDialog chooser;

    public AllFilesFilter(FileChooserDialog chooserDialog)
      {
        super();
        chooser = chooserDialog;
          {
            // URL shortcut files are shown until setShowUrlFiles(false) is called.
            showUrlFiles = true;
          }
      }

    public boolean accept(File file)
      {
        if (file.isDirectory())
          return true;
        if (!showUrlFiles && file.getName().toLowerCase().endsWith(".url"))
          return false;
        return true;
      }

    public String getDescription()
      {
        return chooser.getLocalizedString("FileChooser.acceptAllFileFilterText",
                                    chooser.getLocale(), "All Files");
      }

    public void setShowUrlFiles(boolean showUrls)
      {
        showUrlFiles = showUrls;
      }

    public boolean getShowUrlFiles()
      {
        return showUrlFiles;
      }
  }
