/*
 * Reports a URL as reachable if a stream to it opens without an IOException; the stream is closed
 * at once.
 */
package app.ui;

public class UrlChecker2 {

  public static boolean isReachable(java.net.URL url) {
    boolean reachable = false;
    try {
      url.openStream().close();
      reachable = true;
    } catch (java.io.IOException ex) {
    }
    return reachable;
  }

}
