/*
 * Probes a license server over HTTP and checks license archive files. isServerReachable builds the
 * servlet URL and hands it to testConnection. When a component is given, testConnection runs the
 * probe inside a modal progress dialog; otherwise it calls pingServer directly, and isServerAlive
 * is the dialog-free route to the same probe. pingServer clears the JVM-wide proxy system
 * properties around the request and reads a one-line reply. readPortNumber and
 * isValidLicenseArchive inspect local files, swallowing or logging I/O failures.
 */
package app.ui;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.SwingUtilities;

/**
 * A class to help us check the state of the license server on a given
 * machine.
 *
 */
public class LicenseServerChecker {

  /**
   * Check whether or not the license server is running on a given
   * hostname/port.
   *
   * @return true if the server is up; otherwise false
   */
    public static boolean isServerReachable(String host, String port, Component comp) {
        // For host lic and port 8080 the result is the http scheme, then lic:8080, then the
        // servlet path; a null or empty port omits the colon, so the default HTTP port applies.
        StringBuffer buff = new StringBuffer( 32 );
        buff.append("http://");
        buff.append(host);
        if (port != null && port.length() > 0) {
            buff.append(":");
            buff.append(port);
        }
        buff.append("/servlet/CheckLicenseServerConnection");
        // Any exception while forming the URL, such as a malformed host, is reported as
        // unreachable instead of being thrown.
        try {
            return testConnection(new URL(buff.toString()), comp);
        }catch (Exception ex) {
            return false;
        }
    }

    /**
     * With a component, the probe runs as a task in a progress dialog rooted at the component's
     * top-level window; with null it runs on the calling thread.
     */
    private static boolean testConnection(final URL url, Component comp) {
        if (comp != null) {
            // The task holds the URL and the outcome. Because reachable starts false, the method
            // reports the server as down if the dialog fails or refresh never runs.
            final var task = new AbstractUiElement() {
                private URL targetUrl;
                private boolean reachable;
               {
                    setTooltip("Testing connection, please wait...");
                    setName("Connection Testing");
                    this.targetUrl = url;
                    this.reachable = false;
                    setSelected(true);
                    setPriority(-1);
                    setOrder(0);
                }

                public void refresh() {
                    // Delegates to isServerAlive, which is pingServer, and calls lock() only after
                    // the result has been stored.
                    reachable = LicenseServerChecker.isServerAlive(targetUrl);
                    lock();
                }

                public void reset() {
                }

                public boolean isReachable() {
                    return this.reachable;
                }

            };

            try {
                ProgressDialog.showProgressAndWait(SwingUtilities.getRoot(comp), task);
            }catch (Exception ex) {
                ErrorLog.error(ex);
            }

            // Read only after showProgressAndWait returns, so it reflects whatever refresh stored
            // before then.
            return task.isReachable();
        }
        else {
            return pingServer(url);
        }
    }

        /**
         * Answers true only when the first response line equals OK, ignoring case; any connection,
         * read or parse failure leaves the result false.
         */
        private static boolean pingServer(URL url) {
        final boolean ALIVE = true;
        final boolean NOT_ALIVE = false;

        // System properties are JVM-wide, so while the request runs the proxy entries are absent
        // for every thread, not just this one.
        Properties sysProperties = System.getProperties();
        boolean alive = NOT_ALIVE;

        // Preserve proxy settings so that they can be restored afterwards.
        String proxySet = sysProperties.getProperty("proxySet", null);
        String proxyHost = sysProperties.getProperty("proxyHost", null);
        String proxyPort = sysProperties.getProperty("proxyPort", null);

        // Clear the proxy settings so the servlet is contacted directly.
        sysProperties.remove("proxySet");
        sysProperties.remove("proxyHost");
        sysProperties.remove("proxyPort");

        try {
            URLConnection connection = url.openConnection();
            if (connection != null) {
                try {
                    // Sets a 2000 ms connect timeout by reflection. If the method cannot be found
                    // or invoked, the exception is ignored and the connection keeps its default
                    // timeout.
                    Method setTimeoutMethod = connection.getClass().getMethod( "setConnectTimeout", new Class[] { Integer.TYPE });
                    if (setTimeoutMethod != null) {
                        setTimeoutMethod.invoke(connection, new Object[] { new Integer( 2000 ) });
                    }
                }catch (Exception ignore) {
                }
                // ping() with HTTP
                connection.connect();

                InputStream in = connection.getInputStream();
                try {
                    BufferedReader dataInput = new BufferedReader(new InputStreamReader(in));
                    String msg = dataInput.readLine();
                    // The reply line goes to the error log, including null when the body is empty.
                    ErrorLog.error(new StringBuffer().append("msg: ").append(msg).toString());
                    if (msg != null && msg.equalsIgnoreCase("OK")) {
                        alive = ALIVE;
                    }
                }catch (Exception ex) {
                }
        }
    }catch (Exception ex) {
    }
    // Restore proxy settings
    if (proxySet != null) {
        // Runs after both success and failure, since every exception above is caught. Properties
        // that were absent before the call stay removed.
        sysProperties.setProperty("proxySet", proxySet);
    }
    if (proxyHost != null) {
        sysProperties.setProperty("proxyHost", proxyHost);
    }
    if (proxyPort != null) {
        sysProperties.setProperty("proxyPort", proxyPort);
    }
    return alive;
}

    /**
     * @return The port number or <tt>null</tt> if an error occurs.
     */
    public static String readPortNumber(File file) {
        // Expects at least two lines: the first is skipped and the second must parse as an int. A
        // second line of 8080 yields the string 8080. A missing second line makes parseInt fail on
        // null, so the result stays null.
        String port = null;
        try {
            InputStream in = new FileInputStream(file);
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                if (reader.readLine() != null) {
                    String portString = reader.readLine();
                    try {
                        Integer.parseInt(portString);
                        port = portString;
                    }catch (Exception ex) {
                    }
                }
            }catch (Exception ex) {
            }
            in.close();
        }catch (Exception ex) {
        }
        return port;
    }

    /** Verifies whether the given file is a valid license archive */
    public static boolean isValidLicenseArchive(File file) {
        // The anonymous object bundles the constants and helpers, and isValidArchive is called on
        // it at once with the same file.
        return new Object() {
            public static final String INFO_ENTRY_NAME = "info.dat";
            public static final String ARCHIVE_EXTENSION = ".vpl";
            public static final String VERSION_PREFIX = "B-";
            public static final String MAX_VERSION = "B-20060126";

            public boolean isValidArchive(File file) {
                // Gunzips the whole file, passes the bytes through ByteDecoder, splits off a
                // 16-byte version header, then reads the rest as a zip and looks for the info
                // entry.
                byte[] decompressedFile = decompressFile(file);
                if (decompressedFile != null) {
                    byte[] decodedFile = ByteDecoder.decode(decompressedFile);
                    // first 16 bytes should hold the version information
                    String version = new String(decodedFile, 0, 16).trim();
                    // The version text is trimmed, so padding inside the 16-byte header does not
                    // affect the prefix and ordering checks.
                    if (isSupportedVersion(version)) {
                    // skip the first 16 bytes
                        ByteArrayInputStream in = new ByteArrayInputStream(decodedFile, 16, decodedFile.length - 16);
                        ZipInputStream zipIn = new ZipInputStream(in);
                        try {
                            // Entries are scanned in order and the first one named INFO_ENTRY_NAME
                            // decides the result; other entries are closed and skipped.
                            for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry()) {
                                if (entry.getName().equals(INFO_ENTRY_NAME)) {
                                    ByteArrayOutputStream out = readAll(zipIn);
                                    // Returning here still runs the finally block, so the zip
                                    // stream is closed on this path too.
                                    return isValidInfo(new ByteArrayInputStream(out.toByteArray()));
                                }
                                zipIn.closeEntry();
                            }
                        } catch (IOException ex) {
                            ErrorLog.error(ex);
                        } finally {
                            try {
                                zipIn.close();
                            } catch (IOException iox) {
                                ErrorLog.error(iox);
                            }
                        }
                    }
                }
                // fallback validation or succesful check
                return true;
            }

            /** Decompress the file */
            private byte[] decompressFile(File file) {
                try {
                    // Returns the fully inflated bytes. After logging, it returns null when the
                    // file is missing, not in gzip format or unreadable; on the read path the gzip
                    // stream is closed in finally.
                    GZIPInputStream in = new GZIPInputStream(new FileInputStream(file));
                    try {
                        return readAll(in).toByteArray();
                    } finally {
                        in.close();
                    }
                } catch (FileNotFoundException ex) {
                    ErrorLog.error(ex);
                } catch (IOException ex) {
                    ErrorLog.error(ex);
                }
                return null;
            }

            private boolean isValidInfo(InputStream infoIn) {
                try {
                    // An exception from the checker is logged and counted as valid, so only an
                    // explicit false from isExportAllowed rejects the archive.
                    return MetaInfoChecker.isExportAllowed(infoIn);
                } catch (Exception ex) {
                    ErrorLog.error(ex);
                }
                return true;
            }

            /** Read all bytes from an InputStream */
            private ByteArrayOutputStream readAll(InputStream infoIn) throws IOException {
                // Copies in 1024-byte chunks until read returns -1. On a ZipInputStream that marks
                // the end of the current entry, so only that entry is read; the stream is left
                // open for the caller.
                ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
                byte[] buf = new byte[1024];
                for (int len = infoIn.read(buf); len > -1; len = infoIn.read(buf)) {
                    out.write(buf, 0, len);
                }
                return out;
            }

            // Accepts versions that start with VERSION_PREFIX and sort at or before MAX_VERSION by
            // String.compareTo. That comparison goes character by character, so the ordering is
            // lexicographic, not numeric.
            public static boolean isSupportedVersion(String version) {
                return version.startsWith(VERSION_PREFIX)
                        && version.compareTo(MAX_VERSION) <= 0;
            }
        } .isValidArchive(file);
    }

    /**
   * Returns true if the specified floating license server is up on the
   * hostname/port.
   *
   * @param url a <code>URL</code> pointing to the server to check.
   * @return true if the specified server is up; otherwise false
   */
    public static boolean isServerAlive(URL url) {
        // Probes on the calling thread with no progress dialog; the dialog task in testConnection
        // calls it as well.
        return pingServer(url);
    }

}
