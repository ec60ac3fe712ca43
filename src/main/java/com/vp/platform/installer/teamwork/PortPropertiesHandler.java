/*
 * Keeps a server's start and stop ports in a properties file under an install root: load builds an
 * instance from that file and save writes a new file holding both keys. Neither method throws on
 * an I/O failure. Such a failure is only logged as a warning, so load then returns defaults and
 * save leaves no guarantee the file was written.
 */
package com.vp.platform.installer.teamwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.ui.ErrorLog;

/**
 *  Start and stop ports of Teamwork Server, kept in port.properties in the install root
 */
public class PortPropertiesHandler {
    public static final String FILE_NAME = "port.properties";

    public String startPort = "1999";
    public String stopPort = "8079";

    /**
     * Reads the ports saved under the install root; a missing file or key keeps the default.
     */
    public static PortPropertiesHandler load(File rootDir) {
        PortPropertiesHandler ports = new PortPropertiesHandler();
        File file = new File(rootDir, FILE_NAME);
        if (file.exists()) {
            Properties p = new Properties();
            try {
                InputStream in = new FileInputStream(file);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                ErrorLog.warning(e);
            }
            // getProperty falls back to the field's current value, so a failed or partial read
            // keeps that port's default; for example, a file holding only startPort=2000 yields
            // start 2000 and stop 8079.
            ports.startPort = p.getProperty("startPort", ports.startPort);
            ports.stopPort = p.getProperty("stopPort", ports.stopPort);
        }
        return ports;
    }

    /**
     * The whole file is replaced with exactly these two keys; a null port makes setProperty throw
     * a NullPointerException, which is not caught because those calls sit outside the try.
     */
    public static void save(File rootDir, String startPort, String stopPort) {
        Properties p = new Properties();
        p.setProperty("startPort", startPort);
        p.setProperty("stopPort", stopPort);
        try {
            OutputStream out = new FileOutputStream(new File(rootDir, FILE_NAME));
            try {
                p.store(out, "Teamwork Server ports");
            } finally {
                // Closing in finally releases the file even when store throws, and a failure while
                // closing is caught and logged like a write failure.
                out.close();
            }
        } catch (Exception e) {
            ErrorLog.warning(e);
        }
    }
}
