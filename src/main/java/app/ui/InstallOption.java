/*
 * Holds the fixed description of one installable product option (code, names, edition, category,
 * icon, edition keys, install hook and summary) plus two changeable parts, the default edition and
 * the style. Each option creates its own ComponentSettings bound to itself. Subclasses supply the
 * combined title and the supported check, and may override availability, selection, note, required
 * flag and the after-install and after-uninstall hooks.
 */
package app.ui;

import java.io.File;

import javax.swing.Icon;

public abstract class InstallOption implements ProductContext
{
  /**
   * Each folder name ends with the platform separator, so a file name can be appended directly:
   * binDir + "x" gives "bin/x" on Unix.
   */
  public static final String uninstallDir = "Uninstall" + File.separator;
  public static final String documentationDir = "Documentation" + File.separator;
  public static final String toolsDir = "Tools" + File.separator;
  public static final String suiteDocumentationDir = "VP Suite Documentation" + File.separator;
  public static final String launcherDir = "launcher" + File.separator;
  public static final String uninstallerDir = "uninstaller" + File.separator;
  public static final String docDir = "doc" + File.separator;
  public static final String binDir = "bin" + File.separator;
  public static final String resourcesDir = "resources" + File.separator;
  
  private final String productCode;
  private final String displayName;
  private final String edition;
  private final String version;
  private final String baseName;
  private final String fullName;
  private final Icon icon;
  private final String[] launchArgs;
  private String installPath;
  private final String comboTitle;
  private ComponentSettings context;
  private Style navigator;
  private final PropertyCodec options;

  /**
   * Argument names do not match the fields they fill: edition is returned by getVersion, category
   * by getCategory, title2 is the base of the display name, keys become the editions and the first
   * key the default edition.
   */
  public InstallOption(String code, String name, String edition, String category, String title2,
                   Icon icon, String[] keys, PropertyCodec hook, String summary2) {
    this.productCode = code;
    this.displayName = name;
    this.edition = edition;
    this.version = category;
    this.baseName = title2;
    // The abstract combineTitle runs here, before a subclass constructor has set its own fields,
    // so an implementation must work from its arguments only; with a null or empty edition the
    // display name is title2 itself.
    if (edition != null && edition.length() > 0) {
      fullName = combineTitle(title2, edition);
    } else {
      fullName = title2;
    }
    this.icon = icon;
    this.launchArgs = keys;
    if (keys != null && keys.length > 0) {
      setEdition(keys[0]);
    }
    // A null hook becomes a NoOpInstallHook, so getEditionHandler never returns null.
    if (hook == null) {
      hook = new NoOpInstallHook();
    }
    this.options = hook;
    this.comboTitle = summary2;
    // The settings are created after every field the constructor sets, and are bound to this
    // option.
    setContext(new ComponentSettings(this));
  }

  public final String getName()
  {
    return productCode;
  }

  public final String getLabel()
  {
    return displayName;
  }

  public final String getVersion()
  {
    return edition;
  }

  public final String getCategory()
  {
    return version;
  }

  public final String getTitle2()
  {
    return baseName;
  }

  public abstract String combineTitle(String name, String edition);

  public final String getDisplayName()
  {
    return fullName;
  }

  public Icon getIcon()
  {
    return icon;
  }

  public final String[] getEditions()
  {
    return launchArgs;
  }

  /**
   * The edition is also copied into the settings' name, but only while the settings have no name,
   * so a name already chosen is kept; when called from the constructor the settings do not exist
   * yet, so only the default edition is set.
   */
  public final void setEdition(String path2)
  {
    installPath = path2;
    if (context != null && context.getName() == null) {
      context.setName(path2);
    }
  }

  public final String getDefaultEdition()
  {
    return installPath;
  }

  public final String getSummary2() {
    return comboTitle;
  }

  /**
   * Available exactly when supported, unless a subclass overrides this.
   */
  public boolean isAvailable() {
    return isSupported();
  }

  public abstract boolean isSupported();

  public boolean isSelectable() {
    return true;
  }

  public String getNote() {
    return null;
  }

  public boolean isRequired() {
    return false;
  }

  private void setContext (ComponentSettings context) {
    this.context = context;
  }

  public ComponentSettings getSettings() {
    return context;
  }

  public void setStyle(Style handler) {
    this.navigator = handler;
  }

  public Style getStyle() {
    return this.navigator;
  }

  public PropertyCodec getEditionHandler() {
    return options;
  }

  public void afterInstall() {
    // nothing intend to do
  }

  public void afterUninstall() {
    // nothing inteded to do
  }
  
  
}
