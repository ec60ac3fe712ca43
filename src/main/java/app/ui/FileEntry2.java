package app.ui;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * An entry for file choosers.
 */
public class FileEntry2
{
  // File
  private File file;

  // File name
  private String displayName;

  /**
   * Creats file entries from a file entry array
   *
   * @param fileArray - file array
   * @return the entries
   */
  public static FileEntry2[] createEntries(File[] fileArray, FileSystemView fileSystemView)
  {
    // Display names come from the file system view, so they may differ from File.getName.
    int fileCount = fileArray.length;
    FileEntry2[] fileNodeArray = new FileEntry2[fileCount];

    for (int i = 0; i < fileCount; i++)
    {
      File currentFile = fileArray[i];
      fileNodeArray[i] = new FileEntry2(currentFile, fileSystemView.getSystemDisplayName(currentFile));
    }

    return fileNodeArray;
  }

  /**
   * Creates a new file entry
   *
   * @param file - file to reference
   * @param displayName - file system display name
   */
  public FileEntry2(File file, String displayName)
  {
    this.file = file;
    this.displayName = displayName;
  }

  /**
   * Gets the display name.
   *
   * @return the display name
   */
  public String toString()
  {
    return displayName;
  }

  /**
   * Gets the file reference.
   *
   * @return the file reference
   */
  public File getFile()
  {
    return file;
  }

  /**
   * Gets the display name.
   *
   * @return the display name
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Updates this entry
   *
   * @param file - entry file
   * @param displayName - entry display name
   */
  public void update(File file, String displayName)
  {
    this.file = file;
    this.displayName = displayName;
  }

  /**
   * Determines if two file entries represent the same file.
   * 
   * @param o - object to compare
   * @return true if two file entries represent the same file, false otherwise
   */
  public boolean equals(Object o)
  {
    // Identity check first; otherwise entries are equal when their files are equal, regardless of
    // display name.
    if (super.equals(o))
    {
      return true;
    }
    else if (o instanceof FileEntry2)
    {
      // Throws NullPointerException if this entry's file is null.
      return ((FileEntry2)o).file.equals(file);
    }

    // hashCode is not overridden, so equal entries may hash differently in hash-based collections.
    return false;
  }  
}
