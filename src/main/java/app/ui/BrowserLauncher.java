package app.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URL in the desktop's web browser.
 */
public class BrowserLauncher {

    private BrowserLauncher() {
    }

    /**
     * Opens the URL through java.awt.Desktop; where the desktop does not support browsing, it is
     * handed to the system opener (open on Mac OS X, xdg-open on Unix).
     *
     * @throws IOException when the URL is malformed or no browser can be started
     */
    public static void open(String url) throws IOException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new IOException("Invalid URL: " + url, e);
        }
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(uri);
        } else if (ProcessLauncher.isMacOsX() || ProcessLauncher.isUnix()) {
            Runtime.getRuntime().exec(new String[] { ProcessLauncher.isMacOsX() ? "open" : "xdg-open", uri.toString() });
        } else {
            throw new IOException("No browser available to open " + url);
        }
    }
}
