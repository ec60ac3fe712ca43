/*
 * Persists one product name in product_launcher.properties inside the resources folder of the
 * installer's install directory. save writes it, and load reads it back into a new instance. Both
 * log any exception through ErrorLog instead of throwing.
 */
package app.ui;

import java.util.Properties;

public class LauncherProperties {

  private static final String PROPERTIES_FILE = "product_launcher.properties";
  private static final String PRODUCT_KEY = "product";
  private final String product;

  public LauncherProperties(String product) {
    this.product = product;
  }

  /**
   * Case-sensitive equality; a null argument gives false.
   */
  public boolean matchesProduct(String product) {
    if (this.product.equals(product))
      return true;
    else
      return false;
  }


  public void save() {
    String product = this.product;
    try {
      Properties props = new Properties();
      // With a null product the file is written without the key, which load then reports as null.
      if (product != null)
        props.put(PRODUCT_KEY, product);

      java.io.File dir = InstallerContext2.getInstance().getInstallDir();
      java.io.File resources = new java.io.File(dir, "resources");

      java.io.File f = new java.io.File(resources, PROPERTIES_FILE);
      // The resources directory is not created here. If it is missing, FileOutputStream throws and
      // the error is only logged.
      java.io.OutputStream out = new java.io.FileOutputStream(f);
      try {
        props.store(out, null);
      } finally {
        out.close();
      }
    } catch (Exception ex) {
      ErrorLog.error(ex);
    }
  }

  public static LauncherProperties load() {
    try {
      java.io.File dir = InstallerContext2.getInstance().getInstallDir();
      java.io.File resources = new java.io.File(dir, "resources");
      java.io.File f = new java.io.File(resources, PROPERTIES_FILE);

      // Returns null when the file is missing, the key is absent or reading fails.
      if (!f.exists())
        return null;

      java.util.Properties props = new java.util.Properties();
      java.io.InputStream in = new java.io.FileInputStream(f);
      try {
        props.load(in);
        String product = props.getProperty(PRODUCT_KEY, null);
        if (product == null)
          return null;
        return new LauncherProperties(product);
      } finally {
        in.close();
      }
    } catch (Exception ex) {
      ErrorLog.error(ex);
      return null;
    }
  }
}
