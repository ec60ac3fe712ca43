/*
 * Base for plugin file formats that passes fixed label and version strings, a name built from the
 * loader, and the Professional edition to its superclass. It answers false for isIncluded and
 * isDeprecated and null from every shortcut, launcher, alias and row getter.
 */
package app.ui;

import javax.swing.Icon;

public abstract class AbstractDbvaPlugin extends AbstractFileFormat {
   public AbstractDbvaPlugin(String binary, Icon icon, FileSource loader) {
      super(
         binary,
         "DB-VA",
         "5.1",
         null,
         "DBVA " + loader.getName2() + " Integration",
         icon,
         null,
         null,
         loader
      );
      
      setEdition("Professional");
   }

   public final boolean isIncluded() {
      return false;
   }

   public final boolean isDeprecated() {
      return false;
   }

   public String combineTitle(String title, String binary) {
      String rc;

      try {
         String prefix = "DBVA";
         // Puts the binary after the first four characters of the title, whatever they are: title
         // "DBVA Tool" with binary "64" gives "DBVA 64 Tool". A title shorter than four characters
         // makes substring throw, and a null title throws too; both land in the fallback.
         rc = prefix + " " + binary + title.substring(prefix.length());
      }
      catch (Exception e) {
         // If the title cannot be split after the prefix, fall back
         // to the plain title followed by the binary.

         rc = title + " " + binary;
      }

      return rc;
   }

   public ConnectionInfo[] getWindowsShortcuts() { return null; }

   public ConnectionInfo[] getLinuxShortcuts() { return null; }

   public String getLauncherName() { return null; }

   public final String getAlias() { return null; }

   public final String[][] getSampleData() { return null; }

   public final String[][] getExampleRows() { return null; }

   public final String[][] getPreviewRows() { return null; }
}
