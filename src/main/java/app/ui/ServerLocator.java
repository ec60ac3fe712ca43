/*
 * Installer step that picks a download server and checks it can be reached before the wizard moves
 * on. On open it copies the installer's proxy settings into the update product and applies them
 * globally. It then chooses a server: an explicit URL, then a local file, then a random entry from
 * the published list. If the chosen server cannot be reached within ten seconds and a proxy is
 * configured, the proxy's enabled flag is flipped and reapplied. The wizard advances whenever a
 * server was found; when none is found, it only logs diagnostics and stays on this step.
 */
package app.ui;

import java.io.File;
import java.net.URL;

/**
 * Find websites for downloading
 */
public class ServerLocator extends AbstractTarget {

    public void onOpen() {
        ErrorLog.message("Finding Server...");

        InstallContext2 context = InstallerContext2.getInstance().getWizard();
        UpdateProduct serverSettings = context.getProduct();
        ProxySettings proxy = InstallerContext2.getInstance().getInstaller().getContext();
        // The proxy has to be applied before findServer, because findServers may fetch the server
        // list over the network.
        serverSettings.setProxySettings(proxy);
        ProxySettings.applyProxySettings(proxy);

        RemoteResource selected = findServer();
        if (selected != null) {
            ErrorLog.message("Selected Server: " + selected.getName() + ", " + selected.getUrl());

            // The selection is stored in the wizard before testing, so later steps use this server
            // even if the test fails.
            InstallerContext2.getInstance().getWizard().setServer(selected);

            ErrorLog.message("Trying connect server...");
            if (!InternetLinks.testConnectionWithTimeout(selected.getUrl(), 10000L)) {
                // With no proxy enabled and no host set, there is nothing to toggle, so only the
                // failure is logged. Otherwise the flag is inverted; for example, an enabled proxy
                // becomes disabled and is applied with the second argument false.
                if (!proxy.isEnabled() && (proxy.getHost() == null || proxy.getHost().length() <= 0)) {
                    ErrorLog.message("Failed to connect server");
                }
                else {
                    ErrorLog.message("Failed to connect server, try to set/unset proxy: " + proxy.isEnabled() + " -> "
                            + !proxy.isEnabled());
                    proxy.setEnabled(!proxy.isEnabled());
                    ProxySettings.applyProxySettings(proxy, false);
                }
            }
            // Reached whether or not the connection test passed; only a missing server stops the
            // wizard here.
            getParent().onEnter(this);
        }
        else {
            ErrorLog.warning("Server not found, may be caused by invalid proxy setting.");
            ErrorLog.warning("local server: " + context.getProduct().getLocalFile());
            ErrorLog.warning("web server: " + context.getProduct().getServerUrl());
            ErrorLog.warning("PROXY -- "
                    + "enabled: " + proxy.isEnabled() 
                    + ", host: " + proxy.getHost() 
                    + ", port: " + proxy.getPort() 
                    + ", user: " + proxy.getUser());
        }
    }

    /** Picks the specified server, or a random one of the known download websites */
    public RemoteResource findServer() {
        // A malformed server URL, a failing file conversion or a failed list fetch ends in the
        // catch below, and the method returns null.
        try {
            InstallContext2 context = InstallerContext2.getInstance().getWizard();

            String webServer = context.getProduct().getServerUrl();
            String localServer = context.getProduct().getLocalFile();

            RemoteResource selected = null;

            // A specified web server URL wins over a local file. Both are wrapped as "Specified
            // Server", and the last flag is set only for the local file.
            if (webServer != null) {
                selected = new RemoteResource(new URL(webServer), "Specified Server", "Specified Server", false);
            }
            else if (localServer != null) {
                selected = new RemoteResource(new File(localServer).toURL(), "Specified Server", "Specified Server",
                        true);
            }
            else {
                RemoteResource[] servers = findServers();

                if ((servers == null ? 0 : servers.length) > 0) {
                    // Math.random() lies in [0, 1), so the index always stays in range; with 3
                    // servers, 0.9 gives index 2.
                    selected = servers[(int) (Math.random() * servers.length)];
                }
            }
            return selected;
        } catch (Exception e) {
            ErrorLog.error(e);
            return null;
        }
    }

    public void onClose() {
    }

    /** Find remote download websites */
    public static RemoteResource[] findServers() {
        // The server list is requested for this installer's own build and version.
        BuildInfo paths = PathUtils.getLocalInfo();
        return InternetLinks.fetchServers(paths.getBuild(), paths.getVersion());
    }

}
