/*
 * Abstract NamespaceNode over a DomElement that passes the element straight to its parent
 * constructor.
 */
package app.ui;

public abstract class ContentNode extends NamespaceNode {

    public ContentNode(DomElement domElement) {
        super(domElement);
    }
}
