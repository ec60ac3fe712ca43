/*
 * Checks whether a server answers a fixed connection-check path with "OK". testServer tries one
 * path prefix and, if that fails, a second one. Each URL is tested directly, or inside a progress
 * dialog whose task runs the same check when a caller component is given. readPortFile reads a
 * port number from a file, and isServerOk exposes the plain HTTP check.
 */
package app.ui;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

public class ConnectionTester
{
    public static boolean testServer( String host, String port, Component caller )
    {
        // test vpteamwork first
        boolean success = testServerPath( host, port, caller, "vpteamwork" );
        // then servlet
        if ( success == false )
            success = testServerPath( host, port, caller, "servlet" );

        return success;
    }

    private static boolean testServerPath( String host, String port, Component caller, String serverPath )
    {
        // The URL is host, then an optional ":port", then
        // "/<serverPath>/CheckTeamworkServerConnection". For example, port "8080" adds ":8080",
        // while a null or empty port adds nothing.
        StringBuffer url = new StringBuffer( 32 );
        url.append( "http://" );
        url.append( host );
        if ( port != null && port.length() > 0 )
        {
            url.append( ":" );
            url.append( port );
        }
        url.append( "/" );
        url.append( serverPath );
        url.append( "/CheckTeamworkServerConnection" );

        boolean success = false;
        // A malformed URL or any failure during the test is returned as false instead of being
        // thrown.
        try
        {
            success = testUrlWithUi( new URL( url.toString() ), caller );
        }
        catch ( Exception ex )
        {
            success = false;
        }

        return success;
    }

    private static boolean testUrlWithUi( final URL url, Component caller )
    {
        if ( caller != null )
        {
            // The task's refresh runs the check and keeps the answer in _ok. getResult reads it
            // after the dialog call returns, so if refresh never ran or the dialog failed, the
            // result stays false.
            var task = new AbstractUiElement()
            {
                private URL _url;
                private boolean _ok;
                {
                    setTooltip( "Testing connection, please wait..." );
                    setName( "Connection Testing" );
                    _url = url;
                    _ok = false;
                    setSelected( true );
                    setPriority( -1 );
                    setOrder( 0 );
                }

                public void refresh()
                {
                    _ok = ConnectionTester.isServerOk( _url );
                    lock();
                }

                public void reset()
                {
                }

                public boolean getResult()
                {
                    return _ok;
                }

            };
            try
            {
                ProgressDialog.showProgressAndWait( SwingUtilities.getRoot( caller ), task );
            }
            catch ( Exception ex )
            {
                ErrorLog.log( ex );
            }

            return task.getResult();
        }
        else
            return readOkResponse( url );
    }

    private static boolean readOkResponse( URL url )
    {
        boolean ok = false;
        try
        {
            URLConnection urlCon = url.openConnection();
            if ( urlCon != null )
            {
                // Proxy authentication is applied before connect, because a URLConnection's
                // request settings can no longer be changed once it is connected.
                ProxySettings.applyAuthentication( urlCon );
                urlCon.connect();
                InputStream inStream = urlCon.getInputStream();
                try
                {
                    BufferedReader reader = new BufferedReader( new InputStreamReader( inStream ) );
                    String response = reader.readLine();
                    // Only the first response line is checked. "ok" or "Ok" pass, while " OK" with
                    // a leading space or an empty body gives false.
                    if ( response != null && response.equalsIgnoreCase( "OK" ) )
                        ok = true;
                }
                catch ( Exception ex )
                {
                }
                finally
                {
                    try
                    {
                        inStream.close();
                    }
                    catch ( Exception ex )
                    {
                    }
                }
            }
        }
        catch ( Exception ex )
        {
        }
        return ok;
    }

    /**
     * The port must be on the file's second line; the first line is skipped. For lines "x" and
     * "8080" the result is "8080". A non-numeric second line, a one-line file or an unreadable
     * file gives null.
     */
    public static String readPortFile( File portFile )
    {
        String port = null;
        try
        {
            InputStream inStream = new FileInputStream( portFile );
            try
            {
                BufferedReader reader = new BufferedReader( new InputStreamReader( inStream ) );
                String line = reader.readLine();
                if ( line != null )
                {
                    line = reader.readLine();
                    try
                    {
                        // parseInt only validates the text. The string is returned as read, so
                        // "08080" comes back unchanged.
                        Integer.parseInt( line );
                        port = line;
                    }
                    catch ( Exception ex2 )
                    {
                    }
                }
            }
            catch ( Exception ex )
            {
            }
            inStream.close();
        }
        catch ( Exception ex )
        {
        }
        return port;
    }

    public static boolean isServerOk( URL url )
    {
        return readOkResponse( url );
    }
}
