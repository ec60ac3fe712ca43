/*
 * Runs the Teamwork server as a long-lived service. StartServerMain runs on a separate thread so
 * this main can return, and a JVM shutdown hook runs ShutdownServerMain when the process exits.
 * Logging is redirected to a log file only when an installer.debug marker file exists in the temp
 * folder.
 */
package com.vp.platform.installer.teamwork;

import java.io.File;

import app.ui.ErrorLog;
import app.ui.InstallerLogger;

public class ServiceMain {
  public static void main(final String[] arg) {
      final String sTempFolder = System.getProperty("java.io.tmpdir", ".");
      if (new File(sTempFolder, "installer.debug").exists()) {
          ErrorLog.setRedirected2(true);
          InstallerLogger.createLogger("teamwork_server_service", ".log");
      }

      ErrorLog.message("Starting Teamwork Server Service...");
      try {
          Runnable r = new Runnable() {
              public void run() {
                  StartServerMain.main(arg);
              }
          };

          Thread t = new Thread(r);
          t.start();
      } catch (Exception e) {
          ErrorLog.warning("Starting Teamwork Server Service... failed");
          ErrorLog.debug(e);
      }

      try {
          Runtime.getRuntime().addShutdownHook(
             new Thread (new Runnable() {
                 public void run() {
                    ErrorLog.message("Service Shuting down...");
                    // ShutdownServerMain never reads its arguments, so passing null works here.
                    ShutdownServerMain.main(null);
                 }
              })
          );
      } catch (Exception ignore) {
      }
  }
}
