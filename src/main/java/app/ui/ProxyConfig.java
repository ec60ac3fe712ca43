/*
 * Holds a language choice and proxy settings through plain accessors, and writes them to a
 * properties file with saveTo. The two booleans are always written as "true" or "false". Each
 * string is written only when hasText accepts it, so an empty host or password leaves its key out
 * of the file.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ProxyConfig
{
    private String productPath;
    private String language;
    private boolean useProxy;
    private String proxyHost;
    private String proxyPort;
    private boolean needLogin;
    private String proxyUsername;
    private String proxyPassword;

    public void setProductPath(String path)
    {
        this.productPath = path;
    }

    public String getProductPath()
    {
        return productPath;
    }
    
    public void setLanguage( String language )
    {
        this.language = language;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setUseProxy( boolean useProxy )
    {
        this.useProxy = useProxy;
    }

    public boolean isUseProxy()
    {
        return useProxy;
    }

    public void setProxyHost( String proxyHost )
    {
        this.proxyHost = proxyHost;
    }

    public String getProxyHost()
    {
        return proxyHost;
    }

    public void setProxyPort( String proxyPort )
    {
        this.proxyPort = proxyPort;
    }

    public String getProxyPort()
    {
        return proxyPort;
    }

    public void setNeedLogin( boolean needLogin )
    {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin()
    {
        return needLogin;
    }

    public void setProxyUsername( String proxyUsername )
    {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyUsername()
    {
        return proxyUsername;
    }

    public void setProxyPassword( String proxyPassword )
    {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyPassword()
    {
        return proxyPassword;
    }

    /**
     * Write failures, including a missing parent folder, are logged and not thrown. A caller
     * cannot tell from the call whether the file was saved.
     */
    public void saveTo( File file )
    {
        Properties properties = new Properties();

        if ( hasText( getLanguage() ) )
            properties.setProperty( "user_language", getLanguage() );
        // With language "en", useProxy false and nothing else set, the file holds
        // user_language=en, proxy_use_proxy=false and proxy_need_login=false.
        properties.setProperty( "proxy_use_proxy", String.valueOf( isUseProxy() ) );
        if ( hasText( getProxyHost() ) )
            properties.setProperty( "proxy_host", getProxyHost() );
        if ( hasText( getProxyPort() ) )
            properties.setProperty( "proxy_port", getProxyPort() );
        properties.setProperty( "proxy_need_login", String.valueOf( isNeedLogin() ) );
        if ( hasText( getProxyUsername() ) )
            properties.setProperty( "proxy_username", getProxyUsername() );
        if ( hasText( getProxyPassword() ) )
            properties.setProperty( "proxy_password", getProxyPassword() );
        try
        {
            OutputStream out = new FileOutputStream( file );
            try
            {
                // Properties.store writes a date comment line first, since no comment text is
                // given, and escapes special characters in keys and values.
                properties.store( out, null );
            }
            finally
            {
                out.close();
            }
        }
        catch ( Exception ex )
        {
            ErrorLog.log( ex );
        }
    }

    /**
     * Only null and the empty string fail. Whitespace such as " " counts as text and is saved as
     * is.
     */
    public static boolean hasText( String text )
    {
        if ( text != null && text.length() > 0 )
        {
            return true;
        }
        return false;
    }
}
