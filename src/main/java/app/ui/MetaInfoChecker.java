/*
 * Parses an XML stream and allows export only when no "metaInfo" child of the root element has its
 * "exported" flag set. The static check stops at the first entry that forbids export.
 */
package app.ui;

import java.io.InputStream;
import java.util.Iterator;

public class MetaInfoChecker {

  private static final String META_INFO_KEY = "metaInfo";
  private static final String EXPORTED_KEY = "exported";

  private MetaInfoChecker() {}

  public static boolean isExportAllowed(final InputStream stream) {
    XmlParser parser = new XmlParser();
    XmlDocument document = parser.loadFromStream(stream);
    DomElement root = document.getRootElement();
    Iterator elements = root.childElementIterator(META_INFO_KEY);
    // A root with no "metaInfo" children allows export.
    if (elements != null) {
      while (elements.hasNext()) {
        DomElement myInfoEl = (DomElement) elements.next();
        boolean allowed = isEntryAllowed(myInfoEl);
        if (!allowed) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean isEntryAllowed(final DomElement myInfoEl) {
    // A missing "exported" attribute defaults to false, so that entry does not block export.
    boolean exported = myInfoEl.getBooleanOrDefault(EXPORTED_KEY, false);
    if (exported) {
      return false;
    }
    return true;
  }
}
