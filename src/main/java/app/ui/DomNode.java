/*
 * Wraps a W3C DOM node and offers navigation, child queries and edits that return further
 * wrappers. wrap picks the wrapper class by node type, giving wrappers for elements, comments and
 * text and null for every other type. Child lists are rebuilt from getChildNodes on each call, so
 * indexes and iterators reflect the tree at the time of the call and do not follow later edits.
 * Equality compares the wrapped nodes, not the wrapper objects.
 */
package app.ui;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DomNode implements Codes {
    private final Node node;

    public DomNode(Node node) {
	this.node = node;
    }

    public Node getNode() {
	return node;
    }

    public XmlDocument getNodeFactory() {
	// A new XmlDocument is created on every call.
	return new XmlDocument(getNode().getOwnerDocument());
    }

    public short getType() {
	return getNode().getNodeType();
    }

    public String getNodeName() {
	return getNode().getNodeName();
    }

    public DomNode getParent() {
	return wrap(getNode().getParentNode());
    }

    public boolean hasChildNodes() {
	return getNode().hasChildNodes();
    }

    public DomNode getFirstChild() {
	return wrap(getNode().getFirstChild());
    }

    public DomNode getLastChild() {
	return wrap(getNode().getLastChild());
    }

    public boolean hasChildOfType(short nodeType) {
	boolean result = false;
	NodeList nl = getNode().getChildNodes();
	int size = nl.getLength();
	for (int i = 0; i < size; i++) {
	    if (nl.item(i).getNodeType() == nodeType) {
		result = true;
		break;
	    }
	}
	return result;
    }

    /**
     * Compares by identity, so a clone or imported copy of a child is not found and -1 is
     * returned; the index counts children of every type.
     */
    public int indexOfChild(DomNode child) {
	int result = -1;
	Node comp = child.getNode();
	NodeList nl = getNode().getChildNodes();
	int size = nl.getLength();
	for (int i = 0; i < size; i++) {
	    if (nl.item(i) == comp) {
		result = i;
		break;
	    }
	}
	return result;
    }

    /**
     * A null argument gives null.
     */
    public static DomNode wrap(Node node) {
	DomNode wrapper = null;
	if (node == null) {
	    return null;
	}
	switch (node.getNodeType()) {
	case Node.ELEMENT_NODE:
	    wrapper = new DomElement(node);
	    break;
	case Node.COMMENT_NODE:
	    wrapper = new CommentNode(node);
	    break;
	case Node.TEXT_NODE:
	    wrapper = new TextNodeWrapper(node);
	}
	return wrapper;
    }

    /**
     * Children of types that wrap does not handle appear as null entries, so the list length
     * always equals the DOM child count.
     */
    private Vector wrapChildren() {
	Vector children = new Vector();
	NodeList childList = getNode().getChildNodes();
	int size = childList.getLength();
	for (int i = 0; i < size; i++) {
	    children.addElement(wrap(childList.item(i)));
	}
	return children;
    }

    public Iterator childIterator() {
	return wrapChildren().iterator();
    }

    /**
     * Asking for a type wrap does not handle, such as a processing instruction, yields one null
     * entry per matching child.
     */
    public Vector getChildrenOfType(short nodeType) {
	Vector children = new Vector();
	NodeList childList = getNode().getChildNodes();
	int size = childList.getLength();
	Node child = null;
	for (int i = 0; i < size; i++) {
	    child = childList.item(i);
	    if (child.getNodeType() == nodeType) {
		children.addElement(
		    wrap(child));
	    }
	}
	return children;
    }

    public Iterator childIteratorOfType(short elemType) {
	return getChildrenOfType(elemType).iterator();
    }

    public int getChildCount() {
	return (getNode().getChildNodes()).getLength();
    }

    /** Counts the children of the given node type. */
    public int countChildrenOfType(short nodeType) {
	return getChildrenOfType(nodeType).size();
    }

    public DomNode getChildAt(int index) {
	Vector children = wrapChildren();
	// The index counts children of all types; an index at or past the end gives null, and a
	// negative one makes Vector.get throw.
	return index < children.size() ?
	    (DomNode) children.get(index) : null;
    }

    public DomNode getChildOfType(short elemType, int index) {
	Vector children = getChildrenOfType(elemType);
	return index < children.size() ?
	    (DomNode) children.get(index) : null;
    }

    public void appendChild(DomNode node) {
	// Appending a node to itself is skipped; equals compares the wrapped nodes.
	if (!this.equals(node)) {
	    getNode().appendChild(node.getNode());
	}
    }

    public void insertChildAt(DomNode elem, int index) {
	// An index at or past the child count appends; otherwise elem goes before the child now at
	// that index, so index 0 makes it the first child.
	Node cb = getNode().getChildNodes().item(index);
	if (cb == null) {
	    appendChild(elem);
	} else {
	    getNode().insertBefore(elem.getNode(),
		cb);
	}
    }

    public DomNode importChild(DomNode externalChild, boolean lazy) {
	return importChildWithAppend(externalChild, lazy, true);
    }

    public DomNode importChildWithAppend(
	DomNode child, boolean lazy, boolean doAppend) {
	XmlDocument factory = getNodeFactory();
	Document doc = factory.getDocument();
	// importNode copies the node into this node's document with lazy as the deep flag, so false
	// copies the node without its children; the returned wrapper holds the copy, not the argument.
	child = wrap(doc.importNode(child.getNode(), lazy));
	if (doAppend) {
	    this.appendChild(child);
	}
	return child;
    }

    public DomNode removeChild(DomNode wrapper) {
	if (wrapper != null) {
	    getNode().removeChild(wrapper.getNode());
	}
	return wrapper;
    }

    public Iterator removeAllChildren() {
	Vector children = wrapChildren();
	// Returns null rather than an empty iterator when there is no child, so callers must check for
	// null.
	if (children.size() == 0) {
	    return null;
	}
	// The list is taken before removal, and a fresh iterator over the detached wrappers is
	// returned.
	Iterator iter = children.iterator();
	while (iter.hasNext()) {
	    iter.next();
	    getNode().removeChild(
		getNode().getFirstChild());
	}
	return children.iterator();
    }

    public Iterator removeChildrenOfType(short nodeType) {
	Vector children = getChildrenOfType(nodeType);
	if (children.size() == 0) {
	    return null;
	}
	NodeList nl = getNode().getChildNodes();
	for (int i = nl.getLength() - 1; i >= 0; i--) {
	    if (nl.item(i).getNodeType() == nodeType) {
		getNode().removeChild(nl.item(i));
	    }
	}
	return children.iterator();
    }

    public DomNode removeChildAt(int removeIndex) {
	// An index past the end removes nothing and returns null; a child that wrap does not handle
	// is removed and null is returned.
	Node child = getNode().getChildNodes().item(removeIndex);
	if (child != null) {
	    getNode().removeChild(child);
	}
	return wrap(child);
    }

    public DomNode removeChildOfType(short nodeType, int index) {
	DomNode child = getChildOfType(nodeType, index);
	return removeChild(child);
    }

    public DomNode replaceChild(DomNode newChild, DomNode oldChild) {
	// The DOM throws a DOMException when oldChild is not a child of this node.
	getNode().replaceChild(newChild.getNode(),
			      oldChild.getNode());
	return newChild;
    }

    public DomNode cloneNode(boolean cloneCompletely) {
	// The clone has no parent; cloneCompletely is passed as the DOM deep flag.
	return wrap(getNode().cloneNode(cloneCompletely));
    }

    public DomNode getNextSibling() {
	return wrap(getNode().getNextSibling());
    }

    public DomNode removeNextSibling() {
	Node parent = getNode().getParentNode();
	Node sibling = getNode().getNextSibling();
	DomNode sibNode = null;
	// Nothing is removed when this node is detached or has no next sibling, and null is returned.
	if ((parent != null) && (sibling != null)) {
	    parent.removeChild(sibling);
	    sibNode = wrap(sibling);
	}
	return sibNode;
    }

    public DomNode insertAfter(DomNode node) {
	Node parent = getNode().getParentNode();
	Node sibling = getNode().getNextSibling();
	// With no next sibling the node is appended, so it ends up right after this one in both cases;
	// parent is used without a check, so this node must be attached.
	if (sibling != null) {
	    parent.insertBefore(node.getNode(), sibling);
	} else {
	    parent.appendChild(node.getNode());
	}
	return node;
    }

    public DomNode getPreviousSibling() {
	return wrap(getNode().getPreviousSibling());
    }

    public DomNode removePreviousSibling() {
	Node parent = getNode().getParentNode();
	Node sibling = getNode().getPreviousSibling();
	DomNode sibNode = null;
	if ((parent != null) && (sibling != null)) {
	    parent.removeChild(sibling);
	    sibNode = wrap(sibling);
	}
	return sibNode;
    }

    public DomNode insertBefore(DomNode node) {
	Node parent = getNode().getParentNode();
	parent.insertBefore(node.getNode(), getNode());
	return node;
    }

    /**
     * Two wrappers of different classes over the same node compare equal.
     */
    public boolean equals(Object comp) {
	boolean result = false;
	if (comp instanceof DomNode) {
	    DomNode dn = (DomNode) comp;
	    result = getNode().equals(dn.getNode());
	}
	return result;
    }

    public int hashCode() {
	return getNode() == null ? 0 : getNode().hashCode();
    }
}
