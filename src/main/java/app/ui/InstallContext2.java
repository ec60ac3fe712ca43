package app.ui;

/**
 * The update session ("wizard") of the update program, held by InstallerContext2: the update
 * server chosen for this run.
 */
public class InstallContext2 {

    private RemoteResource server;

    /**
     * @return the chosen update server, or null before one is chosen
     */
    public RemoteResource getServer() {
        return server;
    }

    public void setServer(RemoteResource server) {
        this.server = server;
    }
}
