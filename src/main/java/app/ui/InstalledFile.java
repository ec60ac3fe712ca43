/*
 * Records one installed file as a path plus a digest string, and compares records by path only.
 * create makes the path relative to the install directory through PathUtils2.relativePath, or keeps
 * it absolute when noNormalize is set. Regular files are digested through FileDigest, and
 * directories get an empty digest.
 */
package app.ui;

import java.io.File;
import java.io.IOException;

/**
 * Records the path and digest of an installed file.
 */
public class InstalledFile
{
  /**
   * Create the record for a file, with a path relative to the install
   * directory unless <code>noNormalize</code> is set.
   * @param installDir The install directory.
   * @param data The file to store.
   * @param noNormalize Whether to keep the absolute path.
   */
  public static InstalledFile create(File installDir,
                                     File data,
                                     boolean noNormalize) throws IOException {
    String path;
    // With noNormalize false the stored path is whatever PathUtils2.relativePath returns for data
    // under installDir; with noNormalize true it is the absolute path.
    if(!noNormalize)
      path = PathUtils2.relativePath(data.getAbsolutePath(), installDir.getAbsolutePath(), false);
    else
      path = data.getAbsolutePath();
    String digest;
    if(data.isDirectory())
      digest = "";
    else
      digest = FileDigest.digest(data);
    return
      new InstalledFile(path,
                        digest,
                        noNormalize);
  }

  public InstalledFile(String relativePath,
                       String digest,
                       boolean absolute) {
    super();
    this.relativePath = relativePath;
    this.digest = digest;
    this.absolute = absolute;
  }

  public String getRelativePath() {
    return relativePath;
  }

  public String getDigest() {
    return digest;
  }
  
  public boolean isAbsolute() {
    return absolute;
  }

  /**
   * Digest and flag are ignored, so two records with the same path are equal even if their
   * contents differ.
   */
  public boolean equals(Object o) {
    if(o instanceof InstalledFile)
      return this.getRelativePath().
        equals(((InstalledFile) o).getRelativePath());
    else
      return super.equals(o);
  }

  public int hashCode() {
    return getRelativePath().hashCode();
  }

  /**
   * All fields are final, so a record never changes after construction.
   */
  private final String relativePath;
  private final String digest;
  private final boolean absolute;
}
