package app.ui;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URLConnection;
import java.util.Properties;

/**
 * Proxy settings.
 *
 */
public class ProxySettings {

	private static final String _proxyEnabled = "proxy_enabled";

	private static final String _proxyHost = "proxy_host";

	private static final String _proxyPort = "proxy_port";

	private static final String _proxyUser = "proxy_user";

	private static final String _proxyPwd = "proxy_pwd";

	private static ProxySettings instance = null;

	private boolean enabled = false;

	private String host = "";

	private String port = "";

	private String user = "";

	private String password = "";

	private ProxySettings() {
	}

	/**
	 * Set the proxy enabled flag.
	 * 
	 * @param enabled true if proxy is enabled, false otherwise.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Get whether the proxy is enabled.
	 * 
	 * @return true if the proxy is enabled, false otherwise.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Set the proxy host.
	 * 
	 * @param host The proxy host.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Get the proxy host.
	 * 
	 * @return The proxy host, or <code>null</code> to indicates not specified.
	 */
	public String getHost() {
		return this.host;
	}

	/**
	 * Set the proxy port.
	 * 
	 * @param port The port number.
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Get the proxy port.
	 * 
	 * @return The proxy port number, or <code>null</code> to indicates not
	 *         specified.
	 */
	public String getPort() {
		return this.port;
	}

	/**
	 * Set the proxy user.
	 * 
	 * @param user The user name.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Get the proxy user name.
	 * 
	 * @return The user name, or <code>null</code> to indicates not specified.
	 */
	public String getUser() {
		return this.user;
	}

	/**
	 * Set the password of the proxy user.
	 * 
	 * @param password The password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Get the password of the proxy user.
	 * 
	 * @return The password, or <code>null</code> to indicates not specified.
	 */
	public String getPassword() {
		return this.password;
	}

	public static boolean isPositiveInteger(String value) {
		try {
			return (Integer.parseInt(value) > 0);
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Apply the settings of the spcified ProxySettings instances.
	 * 
	 * @param settings The settings to be applied.
	 */
	public static void applyProxySettings(ProxySettings settings) {
		applyProxySettings(settings, true);
	}

	/**
	 * Apply the settings of the spcified ProxySettings instances.
	 * 
	 * @param settings The settings to be applied.
	 * @param persistence Whether the settings should be permenantly stored.
	 */
	public static void applyProxySettings(ProxySettings settings, boolean persistence) {

		if (settings == null || settings.isEnabled() == false) {
			System.getProperties().put("proxySet", String.valueOf(false));
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
			System.getProperties().put("proxyUser", "");
			System.getProperties().put("proxyPassword", "");
		}
		else {
			System.getProperties().put("proxySet", String.valueOf(true));
			System.getProperties().put("proxyHost", null == settings.getHost() ? "" : settings.getHost());
			System.getProperties().put("proxyPort", null == settings.getPort() ? "" : settings.getPort());
			System.getProperties().put("proxyUser", null == settings.getUser() ? "" : settings.getUser());
			System.getProperties().put("proxyPassword", null == settings.getPassword() ? "" : settings.getPassword());
		}

		if (persistence) {
			Properties p = InstallerProperties.load();
			if (p == null) {
				p = new Properties();
			}

			if (settings != null) {
				p.put(ProxySettings._proxyEnabled, String.valueOf(settings.isEnabled()));
				p.put(ProxySettings._proxyHost, null == settings.getHost() ? "" : settings.getHost());
				p.put(ProxySettings._proxyPort, null == settings.getPort() ? "" : settings.getPort());
				p.put(ProxySettings._proxyUser, null == settings.getUser() ? "" : settings.getUser());

				if (settings.getPassword() != null) {
					p.put(ProxySettings._proxyPwd, Base64.encodeToString(settings.getPassword().getBytes()));
				}
			}
			else {
				p.put(ProxySettings._proxyEnabled, String.valueOf(false));
				p.put(ProxySettings._proxyHost, "");
				p.put(ProxySettings._proxyPort, "");
				p.put(ProxySettings._proxyUser, "");
			}

			InstallerProperties.save(p);
		}
	}

	/**
	 * Get the singleton instance.
	 * 
	 * @return The singleton of this class.
	 */
	public static synchronized ProxySettings getInstance() {
		if (instance == null) {
			Properties p = InstallerProperties.load();
			if (p == null) {
				instance = new ProxySettings();
			}
			else {

				ProxySettings set = new ProxySettings();

				final String strEnabled = p.getProperty(ProxySettings._proxyEnabled);
				set.setEnabled(strEnabled == null ? false : Boolean.valueOf(strEnabled).booleanValue());
				set.setHost(p.getProperty(ProxySettings._proxyHost));
				set.setPort(p.getProperty(ProxySettings._proxyPort));
				set.setUser(p.getProperty(ProxySettings._proxyUser));
				final String pass = p.getProperty(ProxySettings._proxyPwd);
				if (pass != null && pass.length() > 0) {
					set.setPassword(new String(Base64.decode(pass)));
				}

				instance = set;
			}
		}

		return instance;
	}

	/**
	 * Apply the current proxy setting on to the specified URLConnection
	 * instance.
	 * 
	 * @param conn The URL connection.
	 */
	public static void applyAuthentication(URLConnection conn) {
		final ProxySettings set = ProxySettings.getInstance();
		if (set.isEnabled()) {
			final String user = set.getUser();
			final String pwd = set.getPassword();

			Authenticator.setDefault(new Authenticator() {

				private final String userName = user;

				private final char[] passwordChars = pwd == null ? null : pwd.toCharArray();

				@Override
				public PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(userName, passwordChars);
				}
			});

			String up = set.getUser() + ":" + set.getPassword();
			final String headerValue = "Basic " + Base64.encodeToString(up.getBytes());
			conn.setRequestProperty("Proxy-Authorization", headerValue);
		}
	}
}
