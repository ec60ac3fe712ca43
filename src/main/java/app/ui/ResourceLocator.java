package app.ui;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Loads and probes one remote resource.
 */
public interface ResourceLocator {

    /**
     * Returns content of remote resource.
     *
     * @return content of the remote resource
     * @throws MalformedURLException if the URL is malformed
     * @throws IOException           if the resource could not be read
     */
    public abstract ResourceContent loadResource()
            throws IOException, MalformedURLException;

    /**
     * Returns if the specified remote resource is available.
     *
     * @return true if the remote resource is available, false otherwise.
     */
    public abstract boolean isAvailable();

}
