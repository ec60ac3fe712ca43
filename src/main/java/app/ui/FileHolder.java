package app.ui;

import java.io.File;

/**
 * Component that has an associated file which can be read and replaced.
 */
public interface FileHolder {
  /**
   * @return the file associated with the component.
   */
  public File getFile();

  /**
   * Set the file associated with the component.
   */
  public void setFile(File file);
}
