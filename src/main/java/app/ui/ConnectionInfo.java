package app.ui;

public class ConnectionInfo
{
	private final String host;
	private final String port;
	private final String user;
	private final String password;
	private String session;
	private String token;
	private String key;

	public ConnectionInfo(String host, String port, String user, String password)
	{
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public String getHost()
	{
		return host;
	}

	public String getPort()
	{
		return port;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getSession()
	{
		return session;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getToken()
	{
		return token;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
