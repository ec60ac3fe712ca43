package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class InternetLinks
{
    /**
	 * URL of resource that returns available servers for this product.
     * Components should use {@link #serversUrl} instead of
     * using this constant directly.
	 */
	private static final String DEFAULT_SERVERS_URL = "http://www.modeler.example/download/productupdate/studio.jsp";
	
    /**
	 * URL of resource that returns latest information of
	 * this product. Components should use {@link #latestInfoUrl}
     * instead of using this constant directly.
	 */
	private static final String DEFAULT_LATEST_INFO_URL = "http://www.modeler.example/download/latestinfo.jsp";
	
    /**
	 * URL of resource that returns available resources for this product.
     * Components should use {@link #patchUrl} instead of
     * using this constant directly.
	 */
	private static final String DEFAULT_PATCH_URL = "http://www.modeler.example/download/productpatch/studio.jsp";
	
    /**
	 * URL of the server that provides IDE files.
     * Components should use {@link #ideUrl} instead of
     * using this constant directly.
	 */
	private static final String DEFAULT_IDE_URL = "http://www.modeler.example/download/ide.jsp";
	
    /**
	 * URL of the server that provides new documentation files.
     * Components should use {@link #documentationUrl} instead
     * of using this constant directly.
	 */
	private static final String DEFAULT_DOCUMENTATION_URL = "http://www.modeler.example/installers/studio3.0/";
	
	/**
	 * URL of the server that returns available servers for this product.
	 */
	public static final String serversUrl;
	
	/**
	 * URL of the server that returns latest information of this product.
	 */
	public static final String latestInfoUrl;
	
	/**
	 * URL of the server that returns available patches for this product.
	 */
	public static final String patchUrl;
	
    /**
	 * URL of the server that provides IDE files.
	 */
	public static final String ideUrl = DEFAULT_IDE_URL;
	
    /**
	 * URL of the server that provides new documentation files.
	 */
	public static final String documentationUrl;
	
	/**
	 * Internal name of this product to distinguish it on servers.
	 */
	public static final String productName;
	
    /**
	 * build date in format as "YYYYMMDD"
	 */
	public static final String buildDate = "20091104";

	/**
	 * Creates an InternetLinks instance.
	 */
	private InternetLinks() {
		// static accessibility
    }
	
	/**
	 * connect to the remote site to see if it can be connected
	 */
	public static boolean testConnection(java.awt.Component c) {
        try {
            return testConnection(new URL(serversUrl), c);
        } catch (Exception ex) {
            ErrorLog.log("failed on test connection");
            return false;
        }
    }
	
	/**
	 * connect to the remote site to see if it can be connected
	 */
	public static boolean testConnection(final URL url, java.awt.Component c) {
		if(c != null) {
			var action = new AbstractUiElement() {
				{
					setTooltip("Connecting to URL");
					setName("Connecting");
					this.targetUrl = url;
					this.connected = false;
					
					setSelected(true);
					setPriority(-1);
					setOrder(0);
				}
				
				private URL targetUrl;
				private boolean connected;
				
				public void refresh() {
					connected = testConnection(targetUrl);
					lock();
				}
				public void reset() {
				}
				public boolean getResult() {
					return connected;
				}
			};
			try {
				ProgressDialog.showProgressAndWait(SwingUtilities.getRoot(c), action);
			}
			catch (Exception e) {
				ErrorLog.log(e);
			}
			return action.getResult();
		}
		return testConnection(url);
	}
	
	/**
	 * connect to the remote site to see if it can be connected
	 */
    public static boolean testConnection(java.net.URL url) {
		try {
			if(url == null)
			{
				ErrorLog.log("test connection..... true, " + url);
				return true;
			}
			java.net.URLConnection conn = url.openConnection();
			ProxySettings.applyAuthentication(conn);
			if (conn != null) {
				conn.connect();
				conn.getInputStream().close();
				ErrorLog.log("test connection..... true, " + url);
				return true;
			}
		} catch(Exception ex) {
			ErrorLog.warning("Cannot connect to Internet: " + url);
			ErrorLog.log(ex);
		}
		ErrorLog.log("test connection..... false, " + url);
		return false;
    }
	
	/**
	 * connect to the remote site to see if it can be connected
	 * a time out value is provided.
	 */
	public static boolean testConnectionWithTimeout(final java.net.URL url, final long timeout) {
		return new Runnable() {
			private URL targetUrl;
			private long waitMillis;
			private boolean result;
			{
				this.result = false;
				this.targetUrl = url;
				this.waitMillis = timeout;
			}
			public boolean getResult() {
				return result;
			}
			public boolean awaitResult() {
				synchronized(this) {
					new Thread(this).start();
					try {
						wait(this.waitMillis);
					}
					catch (Exception e) {
						ErrorLog.log(e);
					}
				}
				return getResult();
			}
			public void run() {
				result = testConnection(this.targetUrl);
				synchronized(this) {
					notifyAll();
				}
			}
		}.awaitResult();
	}
	
	/**
	 * fetch all new servers for this product from the remote site.
	 * @param currentVersion version string of the product
	 */
	public static RemoteResource[] fetchServers(String currentVersion) {
		try {
			StringBuffer buff = new StringBuffer(64);
			buff.append(serversUrl);
			buff.append("?platform=");
			buff.append(URLEncoder.encode(System.getProperty("os.name")));
			buff.append("&productname=");
			buff.append(URLEncoder.encode(productName));
			buff.append("&version=");
			buff.append(currentVersion);
			buff.append("&jdkversion=");
			buff.append(URLEncoder.encode(System.getProperty("java.runtime.version")));
			
			java.net.URLConnection conn = new java.net.URL(buff.toString()).openConnection();
			ProxySettings.applyAuthentication(conn);
			conn.connect();
			InputStream in = conn.getInputStream();
			RemoteResource[] result;
			try {
				result = ServerListParser.parseServers(in);
			}
			finally {
				in.close();
			}
		
			return (result);
		} catch(Exception ex) {
			ErrorLog.error("Cannot request servers from Internet");
			ErrorLog.error(ex);
		}
		return null;
	}
	
	/**
	 * fetch all new servers for this product from the remote site.
	 * @param currentBuild current build number.
	 * @param currentVersion version string of the product
	 */
	public static RemoteResource[] fetchServers(String currentBuild, String currentVersion) {
		try {
			StringBuffer buff = new StringBuffer(64);
			buff.append(serversUrl);
			buff.append("?platform=");
			buff.append(URLEncoder.encode(System.getProperty("os.name")));
			buff.append("&productname=");
			buff.append(URLEncoder.encode(productName));
			buff.append("&build=");
			buff.append(currentBuild);
			buff.append("&version=");
			buff.append(currentVersion);
			buff.append("&jdkversion=");
			buff.append(URLEncoder.encode(System.getProperty("java.runtime.version")));
			
			java.net.URLConnection conn = new java.net.URL(buff.toString()).openConnection();
			ProxySettings.applyAuthentication(conn);
			conn.connect();
			InputStream in = conn.getInputStream();
			RemoteResource[] result;
			try {
				result = ServerListParser.parseServers(in);
			}
			finally {
				in.close();
			}
		
			return (result);
		} catch(Exception ex) {
			ErrorLog.error("Cannot request servers from Internet");
			ErrorLog.error(ex);
		}
		return null;
	}
	
	/**
	 * fetch all new patches for this product from the remote site.
	 * @param currentBuild current build number.
	 * @param currentVersion version string of the product
	 */
	public static RemoteResource fetchServer(String currentBuild, String currentVersion) {
		try {
			StringBuffer buff = new StringBuffer(64);
			buff.append(patchUrl);
			buff.append("?platform=");
			buff.append(URLEncoder.encode(System.getProperty("os.name")));
			buff.append("&productname=");
			buff.append(URLEncoder.encode(productName));
			buff.append("&build=");
			buff.append(currentBuild);
			buff.append("&version=");
			buff.append(currentVersion);
			buff.append("&jdkversion=");
			buff.append(URLEncoder.encode(System.getProperty("java.runtime.version")));
			
			java.net.URLConnection conn = new java.net.URL(buff.toString()).openConnection();
			ProxySettings.applyAuthentication(conn);
			conn.connect();
			InputStream in = conn.getInputStream();
			RemoteResource[] result;
			try {
				result = ServerListParser.parseServers(in);
			}
			finally {
				in.close();
			}
		
			if(result != null && result.length > 0)
    		return (result[0]);
		} catch(Exception ex) {
			ErrorLog.error("Cannot request servers from Internet");
			ErrorLog.error(ex);
		}
		return null;
	}
	
	/**
	 * get a download link for packaged resources.
	 * The name of the target package must be specified in the "ide" parameter.
	 */
	public static String fetchDownloadLink(String ide) {
		String platform;
		if(ProcessLauncher.isWindows()) {
			platform = "windows";
		}
		else if(ProcessLauncher.isUnix()) {
			platform = "linux";
		}
		else if(ProcessLauncher.isMacOsX()) {
			platform = "macosx";
		}
		else {
			platform = "windows";
		}
		String urlStr = DEFAULT_IDE_URL + "?platform=" + platform + "&" +
							"ide=" + ide;
		String link = null;
		try {
			java.net.URL url = new java.net.URL(urlStr);
			java.net.URLConnection conn = url.openConnection();
			ProxySettings.applyAuthentication(conn);
			InputStream in = conn.getInputStream();
			try {
			XmlDocument doc = new XmlParser().loadFromStream(in);
			DomElement root = doc.getRootElement();
			
			java.util.Collection linkSet = new java.util.ArrayList();
			Iterator itr = root.childElementIterator("Link");
			if(itr != null) {
				while(itr.hasNext()) {
					DomElement e = (DomElement) itr.next();
					String url_ = e.getStringOrEmpty("url");
					linkSet.add(url_);
				}
			}
			int size = linkSet.size();
			if(size == 0) {
				ErrorLog.error("Cannot request download link... " + url);
				link = null;
			}
			else {
				// pick one of the offered mirrors at random
				int index = (int) (size * Math.random());
				link = (String) linkSet.toArray()[index];
			}
			}
			finally {
				in.close();
			}
		} catch(Exception ex) {
			ErrorLog.error("Cannot request download link");
			ErrorLog.error(ex);
			return null;
		}
		return link;
	}
	
	/**
	 * given URL path will be joined as a Internet address to form a full URL.
	 * the separator is handled by this method so the caller must not be
	 * concerned to whether or not both URLs end with a separator.
	 */
	public static final String joinUrl(String url, String path) {
		if(url == null || url.length() == 0) {
			return path;
		}
		if(path == null || path.length() == 0) {
			return url;
		}
		
		if(url.charAt(url.length() - 1) != '/') {
			url = url + '/';
		}
		if(path.charAt(0) == '/') {
			path = path.substring(1);
		}
		return (url + path);
	}
	static {
        String url;
        String product;
        String patch;
        
        if(InstallerContext2.getInstance().getWizard() != null) {
            try {
                url = InstallerContext2.getInstance().getWizard().getProduct().getUpdateUrl();
                product = InstallerContext2.getInstance().getWizard().getProduct().getProductName();
                patch = InstallerContext2.getInstance().getWizard().getProduct().getPatchUrl();
            }
            catch (Exception e) {
                url = DEFAULT_SERVERS_URL;
                product = "Modeling Studio";
                patch = DEFAULT_PATCH_URL;
            }
        }
        else {
            url = DEFAULT_SERVERS_URL;
            product = "Modeling Studio";
            patch = DEFAULT_PATCH_URL;
        }
		String latest = DEFAULT_LATEST_INFO_URL;
		String documentation = DEFAULT_DOCUMENTATION_URL;
		File file = new File("update_server.properties");
		if(file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					Properties props = new Properties();
					props.load(in);
					String servers = props.getProperty("servers");
					if(servers != null && servers.length() > 0) {
						url = servers;
					}
					String latestInfo = props.getProperty("latestInfo");
					if(latestInfo != null && latestInfo.length() > 0) {
						latest = latestInfo;
					}
				}
				finally {
					in.close();
				}
			}
			catch (Exception e) {
				// an unreadable override file keeps the default links
			}
		}
        
        try {
            File modOut = PathUtils.getInstallerFile();
            if(modOut.exists()) {
                BuildInfo info = PathUtils.getLocalInfo();
                documentation = "http://www.modeler.example/installers/studio" + info.getVersion() + "/";
            }
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
        
		serversUrl = url;
		latestInfoUrl = latest;
		patchUrl = patch;
		documentationUrl = documentation;
		productName = product;
		ErrorLog.log("=== Internet Connection Links ====");
		ErrorLog.log("servers: " + serversUrl);
		ErrorLog.log("latest: " + latestInfoUrl);
		ErrorLog.log("documentation: " + documentationUrl);
		ErrorLog.log("product name: " + productName);
		ErrorLog.log("----------------------------------");
	}
}
