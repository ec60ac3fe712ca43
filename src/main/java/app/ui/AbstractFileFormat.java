/*
 * Wraps an InstallOption built with fresh EditionProperties and keeps the FileSource it is given.
 * Title, id and detector all come from that FileSource.
 */
package app.ui;

import javax.swing.Icon;

public abstract class AbstractFileFormat extends InstallOption implements DataView {

  private final FileSource info;

  public AbstractFileFormat(final String name, final String description, final String path, final String installPath,
      final String sourcePath, final Icon icon, final String[] packageNames, final String depFlag, final FileSource info) {
    super(name, description, path, installPath, sourcePath, icon, packageNames, new EditionProperties(), depFlag);
    this.info = info;
  }

  public final boolean isEditable() {
    // Only a settings name of exactly "Viewer" blocks editing. The constant comes first, so a null
    // name counts as editable rather than throwing.
    return !"Viewer".equals(this.getSettings().getName());
  }

  public String getLicenseProductName() {
    return ".zvpl";
  }

  public String getTitle() {
    return this.info.getName2();
  }

  public String getId() {
    return this.info.getLabel();
  }

  public FileSource getDetector() {
    return this.info;
  }

  public String getHelpUrl() {
    return null;
  }
}
