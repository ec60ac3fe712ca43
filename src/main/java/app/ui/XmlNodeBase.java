package app.ui;

import org.w3c.dom.Node;

/**
 * DOM node adapter specialized for XML node types.
 */
public abstract class XmlNodeBase extends DomNode {

    /**
     * Passes the DOM node straight to DomNode.
     */
    public XmlNodeBase(Node node) {
        super(node);
    }

}
