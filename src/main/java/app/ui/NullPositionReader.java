/*
 * ElementResolver that tracks no positions. createNode returns null, getNode returns a new
 * Anchor(-1, -1), getIndex and getDepth return -1, and setDocument ignores its argument.
 */
package app.ui;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NullPositionReader implements ElementResolver {
    public Anchor createNode(int depth, int index) {
        return null;
    }

    public void setDocument(Document document) {
    }

    public Anchor getNode(Element element) {
        return new Anchor(-1, -1);
    }

    public int getIndex(Element element) {
        return -1;
    }

    public int getDepth(Element element) {
        return -1;
    }
}
