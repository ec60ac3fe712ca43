/*
 * FileFilter that accepts drive roots, as reported by the platform FileSystemView, and anything
 * that is a directory but not a file.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;

import javax.swing.filechooser.FileSystemView;

public class DirectoryFilter implements FileFilter {
  private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView.getFileSystemView();

  public boolean accept(File file) {
    return FILE_SYSTEM_VIEW.isDrive(file) || file.isDirectory() && !file.isFile();
  }
}
