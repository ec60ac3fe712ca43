package app.ui;

import javax.swing.Icon;

/**
 * Base of the VP-UML IDE integrations, the counterpart of AbstractDbvaPlugin: an integration has
 * no launcher and no shortcuts of its own, needs no licence key, and takes the edition of the
 * VP-UML product it belongs to.
 */
public abstract class IntegrationPlugin extends AbstractFileFormat {
   public IntegrationPlugin(String id, Icon icon, FileSource detector, String edition) {
      super(
         id,
         "VP-UML",
         "7.1",
         null,
         "VP-UML " + detector.getName2() + " Integration",
         icon,
         null,
         null,
         detector
      );

      setEdition(edition);
   }

   public final boolean isIncluded() {
      return false;
   }

   /**
    * Puts the version right after the leading "VP-UML": "VP-UML Eclipse Integration" with "7.1"
    * gives "VP-UML 7.1 Eclipse Integration".
    */
   public String combineTitle(String title, String version) {
      String prefix = "VP-UML";
      if (title.startsWith(prefix)) {
         return prefix + " " + version + title.substring(prefix.length());
      }
      return title + " " + version;
   }

   public ConnectionInfo[] getWindowsShortcuts() { return null; }

   public ConnectionInfo[] getLinuxShortcuts() { return null; }

   public String getLauncherName() { return null; }
}
