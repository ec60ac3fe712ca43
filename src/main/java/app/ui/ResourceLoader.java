package app.ui;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class ResourceLoader {

  public static final String PREFIX = "vpres://";

  private static ResourceLoader instance;

  public ResourceLoader() {
    super();
  }

  public ImageIcon loadIcon(String aPath) {

    if (aPath != null && aPath.startsWith(PREFIX)) {
      return loadResourceIcon(aPath.substring(PREFIX.length()));
    } else {
      return new ImageIcon(aPath);
    }
  }

  public ImageIcon loadResourceIcon(String aPath) {
    // Any exception or error from the lookup or icon construction is logged and null is returned.
    try {
      return new ImageIcon(getClass().getClassLoader().getResource(aPath));
    } catch (Exception | Error ex) {
      ErrorLog.error("cannot load: " + aPath);
    }

    return null;
  }

  private byte[] readResourceBytes(String aPath) {
    try {
      InputStream stream = getClass().getClassLoader().getResourceAsStream(aPath);

      // Sizes the buffer from available() and fills it with one read call.
      byte[] data = new byte[stream.available()];
      stream.read(data);
      stream.close();

      return data;
    } catch (Exception | Error ex) {
      ErrorLog.error("cannot load: " + aPath);
    }

    return null;
  }

  public InputStream openStream(String aPath) {
    if (aPath != null && aPath.startsWith(PREFIX)) {
      return openResourceStream(aPath.substring(PREFIX.length()));
    }

    try {
      return new FileInputStream(aPath);
    } catch (Exception ex) {
      ErrorLog.error("cannot load input stream resource from path: " + aPath);
    }

    return null;
  }

  public InputStream openResourceStream(String aPath) {
    try {
      // A missing resource yields null from getResourceAsStream without reaching the log.
      return getClass().getClassLoader().getResourceAsStream(aPath);
    } catch (Exception | Error ex) {
      ErrorLog.error("cannot load: " + aPath);
    }

    return null;
  }

  /**
   * getInstance and getDefault create and return the same lazily created instance; the public
   * constructor still allows separate ones.
   */
  public static ResourceLoader getInstance() {
    if (instance == null)
      instance = new ResourceLoader();

    return instance;
  }

  public static ResourceLoader getDefault() {
    if (instance == null)
      instance = new ResourceLoader();

    return instance;
  }
}
