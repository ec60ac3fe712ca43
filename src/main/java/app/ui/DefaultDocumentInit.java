package app.ui;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The plain visitor: walks the document, its elements and entity references down to every leaf
 * and leaves each node as it is.
 */
public class DefaultDocumentInit extends DomNodeVisitor {

    public void visitDocument(Node node) {
        visitChildren(node);
    }

    public void visitDocumentType(Node node) {
    }

    public void visitElement(Node node) {
        visitChildren(node);
    }

    public void visitEntityReference(Node node) {
        visitChildren(node);
    }

    public void visitCDATA(Node node) {
    }

    public void visitText(Node node) {
    }

    public void visitProcessingInstruction(Node node) {
    }

    public void visitComment(Node node) {
    }

    private void visitChildren(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            visit(children.item(i));
        }
    }
}
