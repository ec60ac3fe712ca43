/*
 * Mutable pair of a name and a file array. The array is stored and returned as given, not copied.
 */
package app.ui;

import java.io.File;

public class NamedFiles {

  private String name;
  private File[] files;

  public NamedFiles(final String name, final File[] files) {
    this.name = name;
    this.files = files;
  }

  public File[] getFiles() {
    return this.files;
  }

  public void setFiles(final File[] files) {
    this.files = files;
  }

  public String getName() {
    return this.name;
  }

  public void setName(final String name) {
    this.name = name;
  }
}
