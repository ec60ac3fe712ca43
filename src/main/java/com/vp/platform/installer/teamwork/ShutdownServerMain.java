/*
 * Stops the Jetty-based server by building a "java -jar start.jar --stop" command and handing it
 * to a native process task whose working folder is jetty. The port, stop port and stop key are
 * built the same way as in StartServerMain, because Jetty's stop request only reaches the running
 * server when these values match. Output lines from the task go to ErrorLog, as messages when
 * added and as errors when removed.
 */
package com.vp.platform.installer.teamwork;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.ui.ErrorLog;
import app.ui.ExecutionManager;
import app.ui.ProcessTask;
import app.ui.StringObserver;

/**
 *  Shutdown server
 */
public class ShutdownServerMain {
    public static void main(String[] args) {
        // Paths resolve against the process working directory, and its parent is taken as the root
        // that holds jre and jetty.
        File rootDir = new File("..");

        File jreBin = new File(rootDir + File.separator + "jre" + File.separator + "bin");

        String javaCommand;

        if (jreBin.exists()) {
            javaCommand = jreBin.getAbsolutePath() + File.separator + "java";
        } else {
            javaCommand = "java";
        }

        var config = PortPropertiesHandler.load(rootDir);
        Collection<String> commandList = new ArrayList<String>();
        commandList.add(javaCommand);
        commandList.add("-Djetty.port=" + config.startPort);
        commandList.add("-DSTOP.PORT=" + config.stopPort);
        commandList.add("-DSTOP.KEY=YOUR_STOP_KEY");
        commandList.add("-jar");
        commandList.add("start.jar");
        commandList.add("--stop");

        String[] command = new String[commandList.size()];
        commandList.toArray(command);

        ProcessTask shutdownServer = ExecutionManager.getInstance().createNativeExecute();
        shutdownServer.setArguments(command);
        shutdownServer.setWorkingDirectory( (new File(rootDir, "jetty")).getAbsolutePath() );
        shutdownServer.setHandler( new StringObserver() {
            public void onAdded(String s) {
                ErrorLog.message(s);
            }
            public void onRemoved(String s) {
                ErrorLog.error(s);
            }
        });

        shutdownServer.isRunnable();
    }
}
