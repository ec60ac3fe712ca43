/*
 * Launches the Teamwork server as a separate Jetty process unless an HTTP probe shows one already
 * answering. main first calls checkServerStarted, which reads a port from the server info file and
 * has testConnection fetch a check URL on localhost. Only if that probe fails does main build the
 * java command, taking heap flags from an optional start.properties, and hand it to a native
 * process task run in the jetty folder. Any probe error counts as not started.
 */
package com.vp.platform.installer.teamwork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import app.ui.ErrorLog;
import app.ui.ExecutionManager;
import app.ui.ProcessTask;
import app.ui.StringObserver;

/**
 * Start Server
 */
public class StartServerMain
{
    public static final String PATH_TEAMWORK_SERVICE = "vpteamwork";
    public static final String PATH_TEAMWORK_SERVICE_CONTROLLER = "/vpteamwork/VPTeamworkServer";
    
    public static void main(String[] args)
    {
        // A running server is reported on both the console stream and the error log, and nothing
        // is launched.
        if(checkServerStarted())
        {
            String msg = "Teamwork Server has been started already. Please shutdown it first if you would like to restart Teamwork Server.";
            ErrorLog.getOut().println(msg);
            ErrorLog.error(msg);
            return;
        }
        
        File rootDir = new File("..");
        // A bundled JRE under ../jre/bin is preferred; otherwise the bare "java" command is left
        // for the system PATH to resolve.
        File jreBin = new File(rootDir + File.separator + "jre" + File.separator + "bin");
        String javaCommand;
        
        if (jreBin.exists()) 
    	{
    		javaCommand = jreBin.getAbsolutePath() + File.separator + "java";
    	} 
    	else 
    	{
    		javaCommand = "java";
    	}
        
        Properties options = new Properties();

        // start.properties is optional: a missing file skips loading, and any error is logged at
        // debug level so the launch still goes ahead, with defaults for absent keys.
        try
        {
            String optionsFileName = "bin" + File.separator + "start.properties";
            File optionsFile = new File(rootDir, optionsFileName);
            if (optionsFile.exists())
            {
                InputStream is = new FileInputStream(optionsFile);
                try
                {
                    options.load(is);
                }
                finally
                {
                    is.close();
                }
            }
        }
        catch (Throwable e)
        {
            ErrorLog.debug(e);
        }

        var config = PortPropertiesHandler.load(rootDir);
        Collection<String> command = new ArrayList<String>();
        command.add(javaCommand);
        command.add("-Djetty.port=" + config.startPort);
        command.add("-DSTOP.PORT=" + config.stopPort);
        // These three system properties match the ones ShutdownServerMain passes, which lets its
        // --stop request reach this server.
        command.add("-DSTOP.KEY=YOUR_STOP_KEY");

        // Property values are added verbatim, so start.properties must hold the whole flag, for
        // example Xmx=-Xmx1024m. Without it the default -Xmx512m is used.
        if (options.getProperty("Xmx") != null)
        {
            command.add(options.getProperty("Xmx"));
        }
        else
        {
            command.add("-Xmx512m");
        }
        if(options.getProperty("Xms") != null)
        {
            command.add(options.getProperty("Xms"));
        }
        else
        {
            command.add("-Xms64m");
        }

        command.add("-jar");
        command.add("start.jar");
        command.add("etc/jetty.xml");

        String[] arrayCommand = new String[command.size()];
        command.toArray(arrayCommand);

        ProcessTask startServer = ExecutionManager.getInstance().createNativeExecute();
        startServer.setArguments(arrayCommand);
        startServer.setWorkingDirectory( (new File(rootDir, "jetty")).getAbsolutePath() );
        startServer.setHandler( new StringObserver() {
            public void onAdded(String s) {
                ErrorLog.message(s);
            }
            public void onRemoved(String s) {
                ErrorLog.error(s);
            }
        });
        startServer.isRunnable();
    }
    
    /**
     * Returns true only when the HTTP probe succeeds. If .vpTeamworkServerInfo is absent from the
     * working directory, it returns false without probing.
     */
    private static boolean checkServerStarted()
    {
        File serverInfoFile = new File(".vpTeamworkServerInfo");

        if (!serverInfoFile.exists())
            return false;

        String port = null;
        try
        {
            InputStream is = new FileInputStream(serverInfoFile);
            try
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = reader.readLine();
                if (line != null) // The first line is the information msg, second is the http port
                {
                    String httpPort = reader.readLine();
                    if (httpPort != null)
                    {
                        try 
                        {
                            Integer.parseInt(httpPort);
                            port = httpPort;
                        }
                        catch (Exception ignore)
                        {
                        }
                    }
                }
            }
            catch (Exception ignore) // error from this block should always be ignored
            {
            }

            is.close();
        }
        catch (Exception ignore) // error from this block should always be ignored
        {
        }

        if (testConnection("127.0.0.1", port))
            return true;
        else
            return false;
    }
    
    /**
     * Builds the check URL from the host, an optional port and PATH_TEAMWORK_SERVICE. A malformed
     * URL yields false instead of an exception.
     */
    private static boolean testConnection(String host, String port) {
        StringBuffer buffer = new StringBuffer(32);
        buffer.append("http://");
        buffer.append(host);
        if (port != null && port.length() > 0) {
            buffer.append(":");
            buffer.append(port);
        }
        buffer.append("/");
        buffer.append(PATH_TEAMWORK_SERVICE);
        buffer.append("/");
        buffer.append("CheckTeamworkServerConnection");
        try {
            URL url = new URL(buffer.toString());
            return testConnection(url);
        } catch (Exception ignore) {
        }
        return false;
    }
    /**
     * Succeeds only if the connection opens and its response stream can be obtained. For HTTP,
     * getInputStream throws on error statuses such as 404, so those count as not connected.
     */
    private static boolean testConnection(URL url) {
        boolean connected = false;
        URLConnection connection = null;
        try {
            connection = url.openConnection();
            if (connection != null) {
                connection.connect();
                connection.getInputStream().close();
                connected = true;
            }
        } catch (Exception ignore) {
        } finally {
            // Disconnecting in finally releases the HTTP connection whether or not the probe
            // succeeded.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return connected;
    }
}
