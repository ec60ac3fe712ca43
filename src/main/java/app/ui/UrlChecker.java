/*
 * Checks whether an HTTP URL built from a host and an optional port can be opened and read. With a
 * parent component, the check runs inside a progress dialog, and an anonymous task's refresh
 * stores the result. Without one, the URL is probed directly on the calling thread. A malformed
 * URL or any other failure counts as unreachable.
 */
package app.ui;

import java.awt.Component;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

public class UrlChecker {

    public static boolean isHostReachable(String host, String port, Component root) {
        boolean isReachable = false;
        StringBuffer buff = new StringBuffer(32);
        buff.append("http://");
        buff.append(host);
        if (port != null && port.length() > 0) {
            buff.append(":");
            buff.append(port);
        }

        // test if the url works
        try {
            URL url = new URL(buff.toString());
            isReachable = testUrlWithDialog(url, root);
        }
        catch (Exception ex) {
            // not reachable
        }

        return (isReachable);
    }

    private static boolean testUrlWithDialog(final URL url, final Component root) {
        if (root != null) {
            var sk = new AbstractUiElement() {
                private URL testUrl;
                private boolean reachable;

                {
                    // dont localize
                    setTooltip("Testing connection, please wait...");
                    setName("Connection Testing");
                    testUrl = url;
                    reachable = false;
                    setSelected(true);
                    // The result is read from the task after the dialog returns, so a dialog
                    // failure is logged and reports unreachable unless refresh already succeeded.
                    setPriority(-1);
                    setOrder(0);
                }

                public void refresh() {
                    // Runs the same direct probe as the dialog-less path and keeps its result on
                    // the task for isSuccessful.
                    reachable = UrlChecker.isReachable(testUrl);
                    lock();
                }

                public void reset() {
                }

                public boolean isSuccessful() {
                    return reachable;
                }
            };

            try {
                ProgressDialog.showProgressAndWait(SwingUtilities.getRoot(root), sk);
            }
            catch (Exception ex) {
                ErrorLog.log(ex);
            }

            return sk.isSuccessful();
        }

        return (canConnect(url));
    }

    private static boolean canConnect(URL url) {
        boolean isReachable = false;
        try {
            // Reachable means the connection opens, connects and yields an input stream. The
            // stream is closed at once and nothing is read.
            URLConnection connection = url.openConnection();
            ProxySettings.applyAuthentication(connection);
            if (connection != null) {
                connection.connect();
                try (InputStream in = connection.getInputStream()) {
                    isReachable = true;
                }
            }
        }
        catch (Exception ex) {
            // Every exception during opening, proxy setup, connecting or stream access ends here
            // as unreachable.
            isReachable = false;
        }

        return (isReachable);
    }

    public static boolean isReachable(URL url) {
        return (canConnect(url));
    }
}
