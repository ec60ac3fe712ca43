/*
 * DOM visitor that trims whitespace text in a document tree. For a document, element or entity
 * reference it trims every direct text child, removes the ones that become empty, and visits every
 * other child recursively. Text, comment, CDATA, processing instruction and doctype nodes are left
 * as they are; text is handled by its parent, so CDATA content keeps its whitespace. Entity
 * references are processed only when the inherited enabled flag is set.
 */
package app.ui;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class WhitespaceTrimmer extends DomNodeVisitor {

    public void visitDocument(Node node) {
        NodeList children = node.getChildNodes();
        // The loop runs backwards because the child list is live: removing index i leaves the
        // unvisited indices below it unchanged. Example: for children [" ", element, " a "], index
        // 2 becomes "a", index 1 is visited, and index 0 is removed.
        for (int i = children.getLength() - 1; i >= 0; --i) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                Text text = (Text) child;
                String data = text.getData().trim();
                if (data.length() == 0) {
                    node.removeChild(child);
                }
                else {
                    text.setData(data);
                }
            }
            else {
                visit(child);
            }
        }
    }

    public void visitDocumentType(Node node) {
    }

    /**
     * Trimming keeps only the text's outer whitespace; inner spaces stay, so " a b " becomes "a
     * b".
     */
    public void visitElement(Node node) {
        NodeList children = node.getChildNodes();
        if (children == null) {
            return;
        }
        for (int i = children.getLength() - 1; i >= 0; --i) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                Text text = (Text) child;
                String data = text.getData().trim();
                if (data.length() == 0) {
                    node.removeChild(child);
                }
                else {
                    text.setData(data);
                }
            }
            else {
                visit(child);
            }
        }
    }

    public void visitCDATA(Node node) {
    }

    public void visitText(Node node) {
    }

    public void visitProcessingInstruction(Node node) {
    }

    public void visitComment(Node node) {
    }

    /**
     * Each child is wrapped in its own catch, so a failure such as a read-only child under the
     * entity reference prints a stack trace and the loop goes on to the next child.
     */
    public void visitEntityReference(Node node) {
        if (enabled) {
            NodeList children = node.getChildNodes();
            if (children == null) {
                return;
            }
            for (int i = children.getLength() - 1; i >= 0; --i) {
                try {
                    Node child = children.item(i);
                    if (child.getNodeType() == Node.TEXT_NODE) {
                        Text text = (Text) child;
                        String data = text.getData().trim();
                        if (data.length() == 0) {
                            node.removeChild(child);
                        }
                        else {
                            text.setData(data);
                        }
                    }
                    else {
                        visit(child);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

}
