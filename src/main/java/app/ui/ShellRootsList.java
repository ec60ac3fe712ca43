/*
 * Builds, once in the constructor, one ComponentItem for each folder the platform file chooser
 * lists in its shortcut panel, each with a display name, icon and file. getItems returns that
 * array. The folder list comes from sun.awt.shell.ShellFolder, an internal JDK API.
 */
package app.ui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

public class ShellRootsList implements ComponentSource {
  
  private ComponentItem[] shortcuts;

  public ShellRootsList() {
    FileSystemView view = FileSystemView.getFileSystemView();
    File[] roots = (File[])sun.awt.shell.ShellFolder.get("fileChooserShortcutPanelFolders");
    int rootCount = roots.length;
    File[] shortcutFiles = new File[rootCount];
    shortcuts = new ComponentItem[rootCount];
    for (int index = 0; index < rootCount; index += 1) {
      shortcutFiles[index] = roots[index];
      // File-system roots are replaced by the view's own file object for the same path, so name
      // and icon lookups go through FileSystemView.
      if (view.isFileSystemRoot(shortcutFiles[index]))
        shortcutFiles[index] = view.createFileObject(shortcutFiles[index].getAbsolutePath());
      String shortcutName = view.getSystemDisplayName(shortcutFiles[index]);
      // keep only the part after the last separator
      int sep = shortcutName.lastIndexOf(File.separatorChar);
      // For example, "C:\Data" becomes "Data". A name ending in the separator, such as "C:\",
      // stays whole because the separator is its last character.
      if (sep >= 0 && sep < shortcutName.length() - 1)
        shortcutName = shortcutName.substring(sep + 1);  
      Icon icon;
      File file = shortcutFiles[index];
      // Shell folders get their large icon, with the folder type as the icon description.
      if (file instanceof ShellFolder) {
        ShellFolder folder = (ShellFolder)file;
        icon = new ImageIcon(folder.getIcon(true), folder.getFolderType());
      } else {
        icon = view.getSystemIcon(file);
      }
      ComponentItem shortcut = new ComponentItem(shortcutName,
                                                    null, // description
                                                    icon,
                                                    file);
      shortcuts[index] = shortcut;
    }
  }

  public ComponentItem[] getItems() {
    return shortcuts;
  }

}
