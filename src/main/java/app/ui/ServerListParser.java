/*
 * Parses an XML stream that lists servers into RemoteResource objects, reading address, name and
 * desc from each server element under the first storageserver element.
 */
package app.ui;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ServerListParser {
    private static final String ROOT_TAG = "storageserver";
    private static final String SERVER_TAG = "server";
    private static final String ADDRESS_ATTR = "address";
    private static final String NAME_ATTR = "name";
    private static final String DESC_ATTR = "desc";

    public static RemoteResource[] parseServers(InputStream inp) {
        DomElement rootDom = new XmlParser().loadFromStream(inp).getRootElement().getChildElementNamed(ROOT_TAG, 0);
        Iterator servers = rootDom.childElementIterator(SERVER_TAG);
        // With no server elements it returns null, not an empty array.
        if (servers != null && servers.hasNext()) {
            Collection serverList = new ArrayList();
            while (servers.hasNext()) {
                DomElement serverElem = (DomElement)servers.next();
                try {
                    serverList.add(new RemoteResource(serverElem.getString(ADDRESS_ATTR), serverElem.getString(NAME_ATTR), serverElem.getString(DESC_ATTR)));
                } catch (Exception ex) {
                    ErrorLog.warning("Cannot determine the server: " + serverElem.getString(ADDRESS_ATTR));
                    ErrorLog.error(ex);
                }
            }
            RemoteResource[] sl = new RemoteResource[serverList.size()];
            serverList.toArray(sl);
            return sl;
        } else {
            return null;
        }
   }

    /**
     * Private constructor; the class is used only through its static method.
     */
    private ServerListParser() {}

}
