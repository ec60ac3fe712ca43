/*
 * Picks the update source: an explicit server URL wins, then a local file path, and otherwise the
 * server from findServers whose testConnection returned fastest.
 */
package app.ui;

import java.io.File;
import java.net.URL;

public class ServerChooser extends ServerLocator
{
	public RemoteResource findServer()
	{
		try
		{
			InstallContext2 c = InstallerContext2.getInstance().getWizard();
			String url = c.getProduct().getServerUrl();
			String path = c.getProduct().getLocalFile();
			
			RemoteResource chosen = null;
			
			if (url != null)
				chosen = new RemoteResource(new URL(url), "Specified Server", "Specified Server",
					false);
			else if (path != null)
				chosen = new RemoteResource(new File(path).toURL(), "Specified Server",
					"Specified Server", true);
			else
			{
				// Each server is timed in wall-clock milliseconds; the strict comparison keeps the
				// earlier server on a tie, so 40 ms followed by 40 ms keeps the first.
				long fastest = Long.MAX_VALUE;
				RemoteResource servers[] = findServers();
				int n = servers == null ? 0 : servers.length;
				
				for (int i=0; i<n; i++)
				{
					long connect = System.currentTimeMillis();
					InternetLinks.testConnection(servers[i].getUrl());
					connect = System.currentTimeMillis() - connect;
					
					if (fastest > connect)
					{
						chosen = servers[i];
						fastest = connect;
					}
				}
			}
			
			return chosen;
		}
		catch (Exception e)
		{
			// Any exception, for example a malformed URL, is logged and yields null; null is also
			// returned when no servers are listed.
			ErrorLog.error(e);
		}
		
		return null;
	}
}
