/*
 * Value holder for a remote resource's URL, its string form, name, description and cached flag,
 * all set at construction.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

public class RemoteResource {

    private final String urlString;

    private final String name;

    private final String description;

    private final URL url;

    private boolean cached;

    /**
     * Parses urlString and throws MalformedURLException if it is invalid; resources built this way
     * are never marked cached.
     */
    public RemoteResource(String urlString, String name, String description)
            throws MalformedURLException {
        this.urlString = urlString;
        this.name = name;
        this.description = description;
        this.url = new URL(urlString);
        this.cached = false;
    }

    /**
     * urlString is derived from url.toString(), so url must not be null.
     */
    public RemoteResource(URL url, String name, String description, boolean cached) {
        this.urlString = url.toString();
        this.name = name;
        this.description = description;
        this.url = url;
        this.cached = cached;
    }

    public URL getUrl() {
        return this.url;
    }

    public String getUrlString() {
        return this.urlString;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCached() {
        return this.cached;
    }

}
