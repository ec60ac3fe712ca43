/*
 * Wraps a W3C DOM Document and works only on its direct children, listing, counting, fetching by
 * index, adding and removing comments, text and elements. Every query rescans getChildNodes and
 * wraps the matches again. Indices therefore count only nodes of the requested type or name, and
 * returned lists are snapshots that go stale after any change. The doctype wrapper is the one
 * cached value, built lazily by getDoctype2 and rebuilt by refreshDoctype. Add methods called with
 * isAdd false create a node without attaching it, for a later append.
 */
package app.ui;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlDocument {
    private final Document document;
    private DocumentTypeInfo doctype;

    public XmlDocument(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public DocumentTypeInfo getDoctype2() {
        // Built once, and only when the DOM has a doctype; without one this returns null and
        // repeats the lookup on the next call.
        if (doctype == null) {
            DocumentType base = getDocument().getDoctype();

            if (base != null) {
                doctype = new DocumentTypeInfo(base);
            }
        }

        return doctype;
    }

    public DocumentTypeInfo refreshDoctype() {
        // Unlike getDoctype2, this wraps whatever getDoctype returns, even null, and replaces the
        // cached wrapper.
        doctype = new DocumentTypeInfo(getDocument().getDoctype());
        return doctype;
    }

    private Vector getCommentList() {
        return getNodes(Node.COMMENT_NODE);
    }

    public Iterator iterateComments() {
        return getCommentList().iterator();
    }

    public int countComments() {
        return getCommentList().size();
    }

    public CommentNode getComment(int idx) {
        return (CommentNode) getNode(Node.COMMENT_NODE, idx);
    }

    public CommentNode addComment(String comment) {
        return (addComment(comment, true));
    }

    public CommentNode addComment(String comment, boolean isAdd) {
        // The comment is created by this document, so it can be appended here later even when
        // isAdd is false now.
        CommentNode node = new CommentNode(getDocument().createComment(comment));
        if (isAdd) {
            getDocument().appendChild(node.getComment());
        }

        return node;
    }

    public void appendComment(CommentNode node) {
        appendNode(node);
    }

    public Iterator removeAllComments() {
        return removeNodes(Node.COMMENT_NODE);
    }

    public CommentNode removeComment(CommentNode node) {
        return (CommentNode) removeNode(node);
    }

    public CommentNode removeComment(int idx) {
        return (CommentNode) removeNode(Node.COMMENT_NODE, idx);
    }

    public boolean hasComments() {
        return countNodes(Node.COMMENT_NODE) > 0;
    }

    public TextNodeWrapper addText(String text) {
        return (addText(text, true));
    }

    public TextNodeWrapper addText(String text, boolean isAdd) {
        TextNodeWrapper node = new TextNodeWrapper(getDocument().createTextNode(text));
        if (isAdd) {
            getDocument().appendChild(node.getTextNode());
        }
        return node;
    }

    private Vector getAllElementList() {
        return getElementList(null);
    }

    private Vector getElementList(String name) {
        Vector vector = new Vector();
        Document document = getDocument();
        NodeList list = document.getChildNodes();
        int itemCount = list.getLength();
        for (int idx = 0; idx < itemCount; idx ++) {
            Node node = list.item(idx);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // A null name matches every element, which is how getAllElementList lists them
                // all.
                if (name == null || node.getNodeName().equals(name)) {
                    DomElement element = new DomElement(node);
                    vector.addElement(element);
                }
            }
        }

        return vector;
    }

   public int countElements(String name) {
        return getElementList(name).size();
    }

    /**
     * returns the number of root elements in this document.
     * In an ideal world, this should be 1 and only 1.
     * @return int - number of root.
     */
    public int countElements() {
        return getAllElementList().size();
    }

    public Iterator iterateElements() {
        return getAllElementList().iterator();
    }

    public Iterator iterateElements(String name) {
        return getElementList(name).iterator();
    }

    public DomElement getElement(int idx) {
        Vector vector = getAllElementList();

        // An index at or past the count returns null. A negative index reaches Vector.get, which
        // throws ArrayIndexOutOfBoundsException.
        if (idx < vector.size()) {
            return (DomElement) vector.get(idx);
        }

        return null;
    }

    public DomElement getNamedElement(String name, int idx) {
        Vector vector = getElementList(name);

        if (idx < vector.size()) {
            return (DomElement) vector.get(idx);
        }

        return null;
    }

    public DomElement addElement(String tag) {
        return (addElement(tag, true));
    }

    public DomElement addElement(String tag, boolean isAdd) {
        DomElement element = new DomElement(getDocument().createElement(tag));
        if (isAdd) {
            getDocument().appendChild(element.getElement());
        }

        return element;
    }

    public void appendElement(DomElement element) {
        appendNode(element);
    }

    public DomElement removeElement(DomElement element) {
        return (DomElement) removeNode(element);
    }

    /**
     * Removes the indexed element from the document and returns it.
     */
    public DomElement removeElementAt(int idx) {
        return (DomElement) removeNode(Node.ELEMENT_NODE, idx);

    }

    public Iterator removeElements(String name) {
        Vector vector = getElementList(name);
        // Removal walks the snapshot, so each child is removed once even though the live child
        // list shrinks. The returned iterator yields the removed elements, which are now detached.
        for (int idx = 0; idx < vector.size(); idx++) {
            DomElement element = (DomElement) vector.get(idx);
            getDocument().removeChild(element.getElement());
        }
        return vector.iterator();
    }

    public DomElement removeNamedElement(String name, int idx) {
        DomElement element = getNamedElement(name, idx);
        if (element != null) {
            getDocument().removeChild(element.getElement());
        }

        return element;
    }

    public Iterator removeAllElements() {
        return removeNodes(Node.ELEMENT_NODE);
    }

    public boolean hasElements() {
        return countElements() > 0;
    }

    public boolean hasElements(String name) {
        return countElements(name) > 0;
    }

    /**
     * With isPrune false this does nothing.
     */
    public void clearElements(boolean isPrune) {
        if (isPrune) {
            removeAllElements();
        }
    }

    public void appendNode(DomNode node) {
        Node inode = node.getNode();
        // An element falls through into the comment case after the check, so it is appended only
        // while the document has no root element. A second root throws RuntimeException. Other
        // node types, text included, are logged and not appended.
        switch (inode.getNodeType()) {
            case Node.ELEMENT_NODE: {
                if (getDocument().getDocumentElement() != null) {
                    throw (new RuntimeException("Only allow ONE element in document"));
                }
            }
            case Node.COMMENT_NODE: {
                getDocument().appendChild(inode);
                break;
            }
            default: {
                ErrorLog.log(
                    new StringBuffer()
                            .append("want to append unhandle type [")
                            .append(inode.getClass().getName())
                            .append("] to parent")
                            .toString());
                break;
            }
        }
    }

    public Vector getNodes(short nodeType) {
        Vector vector = new Vector();
        Document document = getDocument();
        NodeList list = document.getChildNodes();
        int itemCount = list.getLength();
        for (int idx = 0; idx < itemCount; idx++) {
            Node node = list.item(idx);
            if (node.getNodeType() == nodeType) {
                vector.addElement(DomNode.wrap(node));
            }
        }

        return vector;
    }

    public int countNodes(short nodeType) {
        return getNodes(nodeType).size();
    }

    public DomNode getNode(short nodeType, int idx) {
        Vector vector = getNodes(nodeType);

        // Same index rule as getElement: past the end gives null, and a negative index throws from
        // Vector.get.
        if (idx < vector.size()) {
            return (DomNode) vector.get(idx);
        }

        return null;
    }

    public Iterator removeNodes(short nodeType) {
        Vector vector = getNodes(nodeType);
        // Each node is removed from the snapshot, so the live list shrinking does not skip nodes.
        for (int idx = 0; idx < vector.size(); idx++) {
            DomNode ele = (DomNode) vector.get(idx);
            removeNode(ele);
        }
        return vector.iterator();
    }

    public DomNode removeNode(DomNode node) {
        if (node != null) {
            // DOM removeChild throws DOMException if the node is not a direct child of this
            // document.
            getDocument().removeChild(node.getNode());
        }

        return node;
    }

    public DomNode removeNode(short nodeType, int idx) {
        return removeNode(getNode(nodeType, idx));
    }

    public DomElement getRootElement() {
        // Passes null to the wrapper when the document has no root element.
        return new DomElement(getDocument().getDocumentElement());
    }

    public DomNode importNode3(DomNode node, boolean isDeep) {
        return (importNode2(node, isDeep, true));
    }

    public DomNode importNode2(DomNode in, boolean isDeep, boolean isAdd) {
        // importNode copies the node from its own document into this one, including descendants
        // when isDeep is true; the source node is left unchanged.
        Node node = getDocument().importNode(in.getNode(), isDeep);
        DomNode out = DomNode.wrap(node);
        if (isAdd) {
            // The copy is attached with appendChild directly, so appendNode's type handling and
            // single-root check are not applied.
            getDocument().appendChild(node);
        }

        return out;
    }

    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof XmlDocument) {
            XmlDocument des = (XmlDocument) obj;
            // Equality depends on the wrapped Document objects, so two wrappers around the same
            // DOM are equal.
            isEqual = (des.getDocument().equals(getDocument()));
        }

        return isEqual;
    }

    public String toString() {
        throw (new UnsupportedOperationException("Please use XmlModifier.saveDocumentAsString()"));
    }
}
