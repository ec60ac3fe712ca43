/*
 * Detects an exclamation mark in canonical file paths. isStartAllowed checks the running JRE's
 * home directory and shows an error dialog naming the product when it finds one. isPathSafe checks
 * a given file without any dialog. Both start from true and keep it if resolving the path throws,
 * since the exception is only logged.
 */
package app.ui;

import java.io.File;

public class PathChecker {

    public static boolean isStartAllowed(String productName) {
        boolean allowed = true;

        try {
            String javaHome = System.getProperty("java.home");
            File jdir = new File(javaHome);
            // Canonical form resolves relative parts and links, so the test sees the actual
            // location rather than the path as written.
            String jpath = jdir.getCanonicalPath();
            int ipos = jpath.indexOf('!');
            if (ipos > -1) {
                String message =
                    new StringBuffer()
                        .append("Cannot start ")
                        .append(productName)
                        .append(" because the jre ")
                        .append("is in a path that contains exclamation mark ( ! ).\n (")
                        .append(jpath)
                        .append(")\n")
                        .append("Please install ")
                        .append(productName)
                        .append(" again.")
                        .toString();
                Dialogs.showMessageDialog(null, message, "Start Failed", 0);
                allowed = false;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }

        return allowed;
    }

    public static boolean isPathSafe(File file) {
        boolean safe = true;

        try {
            // A null file throws here; the catch logs it and the method then reports true.
            String path = file.getCanonicalPath();
            int ipos = path.indexOf('!');
            if (ipos > -1) {
                safe = false;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }

        return safe;
    }
}
