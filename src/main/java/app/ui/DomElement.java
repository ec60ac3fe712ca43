/*
 * Wraps a W3C DOM element and gives typed, index-based and iterator access to its attributes,
 * comment children, text children and child elements. Every typed getter looks the attribute up
 * through getAttributeNode2 and passes the wrapper to an AttributeValue conversion along with the
 * caller's default. Every typed setter turns the value into a string and stores it through
 * setString, using ExtraFormat for colors and geometry. Attribute and child-element lists are
 * rebuilt from the DOM on each call, so an index stays valid only while the element is unchanged.
 * The first text listing merges runs of text and entity references once per wrapper, and source
 * offsets are looked up lazily and cached.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DomElement extends DomNode {

    /**
     * The node goes to DomNode unchecked; getElement casts it to Element, so a node that is not an
     * element fails with ClassCastException only when an element method is first used.
     */
    public DomElement( Node n ) {
        super(n);
    }

    public Element getElement(  ) {
        return (Element) getNode();
    }

	public boolean hasAttribute2(String name) {
		return getElement().hasAttribute(name);
    }

    /**
     * An absent attribute yields null.
     */
    public String getString(String name) {
        return getStringOrDefault(name,(String) null);
    }

	/**
	 * The default is used only when the element has no attribute node of that name; a present
	 * attribute returns whatever getValue2 gives, so at this level it never falls back to
	 * defaultValue.
	 */
	public String getStringOrDefault(String name, String defaultValue) {
        String ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.getValue2();
        }
        return ret;
    }

	public String getStringOrEmpty(String name) {
        return getStringOrDefault(name, "");
	}

    /**
     * There are two fallbacks here. A missing attribute returns defaultValue directly, while a
     * present one passes defaultValue to asInt, which decides what an unparsable value yields; the
     * other typed getters follow the same pattern.
     */
    public int getIntOrDefault(String name, int defaultValue) {
        int ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asInt(defaultValue);
        }
        return ret;
    }

    /**
     * -1 doubles as the not-found marker, so a stored -1 cannot be told apart from an absent
     * attribute; use getIntOrDefault with another default, or hasAttribute2, when that matters.
     */
    public int getInt(String name) {
        return getIntOrDefault(name,-1);
    }

    public char getCharOrDefault(String name, char defaultValue) {
        char ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asChar(defaultValue);
        }
        return ret;
    }

    public char getChar(String name) {
        // An absent attribute yields the char with code zero.
        return getCharOrDefault(name, (char) 0);
    }

    public boolean getBooleanOrDefault(String name, boolean defaultValue) {
        boolean ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asBoolean(defaultValue);
        }
        return ret;
    }

    public boolean getBoolean(String name) {
        return getBooleanOrDefault(name,false);
    }

    public long getLongOrDefault(String name, long defaultValue) {
        long ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asLong(defaultValue);
        }
        return ret;
    }

    public long getLong(String name) {
        // Like getInt, a stored -1 looks the same as a missing attribute.
        return getLongOrDefault(name,-1);
    }

    public short getShortOrDefault(String name, short defaultValue) {
        short ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asShort(defaultValue);
        }
        return ret;
    }

    public short getShort(String name) {
        return getShortOrDefault(name,(short)-1);
    }

    public double getDoubleOrDefault(String name, double defaultValue) {
        double ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asDouble(defaultValue);
        }
        return ret;
    }

    public double getDouble(String name) {
        return getDoubleOrDefault(name,-1);
    }

    public float getFloatOrDefault(String name, float defaultValue) {
        float ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asFloat(defaultValue);
        }
        return ret;
    }

    public float getFloat(String name) {
        return getFloatOrDefault(name,-1);
    }

    public Color getColorOrDefault(String name, Color defaultValue) {
        Color ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asColor(defaultValue);
        }
        return ret;
    }

    public Color getColor(String name) {
        // An absent attribute yields null.
        return getColorOrDefault(name, null);
    }

    public Dimension getDimensionOrDefault(String name, Dimension defaultValue) {
        Dimension ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asDimension(defaultValue);
        }
        return ret;
    }

    public Dimension getDimension(String name) {
        return getDimensionOrDefault(name, null);
    }

    public Rectangle getRectangleOrDefault(String name, Rectangle defaultValue) {
        Rectangle ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asRectangle(defaultValue);
        }
        return ret;
    }

    public Rectangle getRectangle(String name) {
        return getRectangleOrDefault(name, null);
    }

    public Point getPointOrDefault(String name, Point defaultValue) {
        Point ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asPoint(defaultValue);
        }
        return ret;
    }

    public Point getPoint(String name) {
        return getPointOrDefault(name, null);
    }

    public Point2D.Double getDoublePointOrDefault(String name, Point2D.Double defaultValue) {
        Point2D.Double ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asPoint2DDouble(defaultValue);
        }
        return ret;
    }

    public Point2D.Double getDoublePoint(String name) {
        return getDoublePointOrDefault(name, null);
    }

    public Point2D.Float getFloatPointOrDefault(String name, Point2D.Float defaultValue) {
        Point2D.Float ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asPoint2DFloat(defaultValue);
        }
        return ret;
    }

    public Point2D.Float getFloatPoint(String name) {
        return getFloatPointOrDefault(name, null);
    }

    public Point2D getPoint2DOrDefault(String name, Point2D defaultValue) {
        Point2D ret = defaultValue;
        AttributeValue v = getAttributeNode2(name);
        if (v != null) {
            ret = v.asPoint2D(defaultValue);
        }
        return ret;
    }

    public Point2D getPoint2D(String name) {
        return getPoint2DOrDefault(name, null);
    }

	/**
	 * Every typed getter funnels through here. A new AttributeValue is created around the Attr on
	 * each call, and null means the element has no attribute of that name.
	 */
	public AttributeValue getAttributeNode2(String name) {
        Attr a = getElement().getAttributeNode(name);
        AttributeValue v = null;
        if (a != null) {
            v = new AttributeValue( a );
        }
        return v;
    }

    /**
     * The list is built fresh on each call in NamedNodeMap order, which the DOM does not tie to
     * document order. Because it is a copy, removing attributes while walking it does not disturb
     * the loop.
     */
    private Vector listAttributes() {
        Vector ret = new Vector();
        NamedNodeMap nnm = getElement().getAttributes();
        int len = nnm.getLength();
        for (int i=0; i<len; i++) {
            Attr a = (Attr)nnm.item(i);
            AttributeValue av = new AttributeValue( a );
            ret.addElement( av );
        }
        return ret;
    }

    public Iterator attributeIterator(  ) {
        return listAttributes().iterator();
    }

	/**
	 * Reads the count straight from the DOM without building wrappers.
	 */
	public int getAttributeCount() {
        return getElement().getAttributes().getLength();
    }

    /**
     * Only an index past the end returns null; a negative index reaches Vector.get and throws
     * ArrayIndexOutOfBoundsException.
     */
    public AttributeValue getAttributeAt(int index) {
        Vector attrs = listAttributes();
        AttributeValue ret = null;
        if (index < attrs.size()) {
            ret = (AttributeValue)attrs.get(index);
        }
        return ret;
    }

    public boolean hasAttributes2() {
        return getElement().hasAttributes();
    }

    public void setString(String name, String value) {
        setStringOptional(name,value,false);
    }

	/**
	 * With skipBlank false the value is always written. With skipBlank true, a null, empty or
	 * whitespace-only value leaves the attribute untouched, and an existing attribute is not
	 * removed. For example, setStringOptional("a", "  ", true) writes nothing, while
	 * setString("a", "  ") stores two spaces.
	 */
	public void setStringOptional(String name, String value, boolean skipBlank) {
        if (!skipBlank || value != null && value.trim().length()>0) {
            getElement().setAttribute(name,value);
        }
    }

    public void setInt(String name, int value) {
        setString(name,Integer.toString(value));
    }

    public void setChar(String name, char value) {
        setString(name, Character.toString(value));
    }

    public void setBoolean(String name, boolean value) {
        setString(name,Boolean.toString(value));
    }

    public void setLong(String name, long value) {
        setString(name,Long.toString(value));
    }

    public void setShort(String name, short value) {
        setString(name,Short.toString(value));
    }

    public void setDouble(String name, double value) {
        setString(name,Double.toString(value));
    }

    public void setFloat(String name, float value) {
        setString(name,Float.toString(value));
    }

    /**
     * Stored in the Cr text form, so an opaque red becomes Cr:255,0,0,255.
     */
    public void setColor(String name, Color value) {
        setString(name, ExtraFormat.formatColor(value));
    }

    /**
     * Width and height are written as doubles, so Dimension(3,4) becomes Dm:3.0,4.0.
     */
    public void setDimension(String name, Dimension value) {
        setString(name, ExtraFormat.formatDimension(value));
    }

    /**
     * Written as x, y, width, height, so Rectangle(1,2,3,4) becomes Re:1.0,2.0,3.0,4.0.
     */
    public void setRectangle(String name, Rectangle value) {
        setString(name, ExtraFormat.formatRectangle(value));
    }

    /**
     * Any Point2D subtype is accepted and written as Pt:x,y with double values.
     */
    public void setPoint2D(String name, Point2D value) {
        setString(name, ExtraFormat.formatPoint(value));
    }

    /**
     * Takes a snapshot first, so the removals do not shift the NamedNodeMap under the loop. The
     * returned iterator walks the wrappers of the attributes that were removed.
     */
    public Iterator removeAllAttributes() {
        Vector attrs = listAttributes();
        Iterator ans = attrs.iterator();
        while (ans.hasNext()) {
            AttributeValue av = (AttributeValue)ans.next();
            getElement().removeAttribute( av.getName3() );
        }
        return attrs.iterator();
    }

    public void removeAttribute2(String name) {
        getElement().removeAttribute(name);
    }

    /**
     * Guards the one-time text normalization in listTexts. It is never reset, so text and entity
     * nodes added later are not merged by later listings on this wrapper.
     */
    private boolean commentsParsed = false;
    private Vector listComments() {
        return getChildrenOfType(Node.COMMENT_NODE);
    }

    public Iterator commentIterator(  ) {
        return listComments().iterator();
    }

	public int getCommentCount() {
        return listComments().size();
    }

    /**
     * An index past the end yields null; a negative index throws from Vector.get.
     */
    public CommentNode getComment(int index) {
        Vector comments = listComments();
        CommentNode ret = null;
        if (index < comments.size()) {
            ret = (CommentNode)comments.get(index);
        }
        return ret;
    }

    public void addComment(CommentNode comment) {
        appendChild(comment);
    }

    public CommentNode appendComment(String text) {
        return createComment(text, true);
    }

    /**
     * The comment is always created through the node factory but is appended to this element only
     * when append is true; otherwise the caller places c.getComment() itself.
     */
    public CommentNode createComment(String text, boolean append) {
        CommentNode c = getNodeFactory()
            .addComment(text,false);
        if (append) {
            getElement().appendChild( c.getComment() );
        }
        return c;
    }

    public Iterator iterateCommentNodes() {
        return childIteratorOfType(Node.COMMENT_NODE);
    }

	public CommentNode detachComment(CommentNode child) {
        return (CommentNode) removeChild(child);
    }

    /**
     * The index is resolved through getComment first, so an index past the end removes nothing and
     * returns null.
     */
    public CommentNode removeComment(int index) {
        CommentNode c = getComment(index);
        if (c != null) {
            getElement().removeChild(c.getComment());
        }
        return c;
    }

	public boolean hasComments() {
        return getCommentCount()>0;
    }

    // Merges adjacent text nodes and folds entity references into the neighbouring text.
    private void normalizeTextNodes() {
        // Children are copied into a list first because removeChild and insertBefore change the
        // live NodeList while the loop runs.
        ArrayList al = new ArrayList();
        // prevT is the text node that later text and entity text in the same run are appended to.
        Text prevT = null;
        // Holds entity text seen before any text node in the current run, waiting to be prepended;
        // pendingRefs holds the reference nodes it came from.
        String prevStrBefore = null;
        ArrayList pendingRefs = new ArrayList();
        NodeList nl = getElement().getChildNodes();
        int len = nl.getLength();
        for (int i=0; i<len; i++) {
            al.add(nl.item(i));
        }
        Iterator it = al.iterator();
        while (it.hasNext()) {
            Node n = (Node)it.next();
            switch (n.getNodeType()) {
                case Node.TEXT_NODE:
                    // Later text in a run is appended and its node removed. For example, [Text a,
                    // ref amp, Text b] ends as one text node holding a, the unescaped reference
                    // text, then b.
                    if (prevT != null) {
                        Text t2 = (Text) n;
                        String s1 = prevT.getData();
                        String s2 = t2.getData();
                        prevT.setData(s1 + s2);
                        getElement().removeChild(t2);
                    } else {
                        // The first text of a run gets any gathered entity text prepended. Its
                        // data is set before the pending references are removed, so no text is
                        // lost.
                        prevT = (Text) n;
                        if (prevStrBefore != null) {
                            String s1 = prevStrBefore;
                            String s2 = prevT.getData();
                            prevT.setData(s1 + s2);
                            prevStrBefore = null;
                            removeNodes(pendingRefs);
                        }
                    }
                    break;
                case Node.ENTITY_REFERENCE_NODE:
                    EntityReference er = (EntityReference)n;
                    // The reference is rebuilt as &name; and unescaped by XmlWriter rather than
                    // read from its child nodes.
                    String str = "&" + er.getNodeName() + ";";
                    str = XmlWriter.unescape(str);
                    if (prevT != null) {
                        String s1 = prevT.getData();
                        String s2 = str;
                        prevT.setData(s1 + s2);
                        getElement().removeChild(n);
                    } else {
                        prevStrBefore = prevStrBefore == null ? str : prevStrBefore + str;
                        pendingRefs.add(n);
                    }
                    break;
                // Any other node ends the text run. Pending entity text with no following text
                // node becomes its own text node before this node. If the element ends with entity
                // text, it stays in its reference nodes.
                default:
                    prevT = null;
                    if (prevStrBefore != null) {
                        Text t2 = getNodeFactory().getDocument().createTextNode(prevStrBefore);
                        // Inserting before n keeps the entity text in its place ahead of the node
                        // that ended the run.
                        getElement().insertBefore(t2, n);
                        prevStrBefore = null;
                        removeNodes(pendingRefs);
                    }
                    break;
            }
        }
    }

    // Drops entity references whose text was folded into a text node.
    private void removeNodes(ArrayList nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            getElement().removeChild((Node)nodes.get(i));
        }
        nodes.clear();
    }

    /**
     * Normalizes at most once per wrapper, so a text run split by entity references is listed as
     * one entry. Child wrappers are new on each listing, so a child fetched again normalizes again
     * on its first text listing.
     */
    private Vector listTexts() {

        if (!commentsParsed) {
            commentsParsed = true;
            normalizeTextNodes();
        }

        return getChildrenOfType(Node.TEXT_NODE);
    }

    public Iterator textIterator(  ) {
        return listTexts().iterator();
    }

	/**
	 * Even counting can change the DOM on the first call, because it triggers normalization.
	 */
	public int getTextCount() {
        return listTexts().size();
    }

    public TextNodeWrapper getText(int index) {
        Vector texts = listTexts();
        TextNodeWrapper ret = null;
        if (index < texts.size()) {
            ret = (TextNodeWrapper)texts.get(index);
        }
        return ret;
    }

    public void addText(TextNodeWrapper text) {
        appendChild(text);
    }

    public TextNodeWrapper appendText(String text) {
        return createText(text, true);
    }

    /**
     * Works like createComment: the node is appended only when append is true.
     */
    public TextNodeWrapper createText(String text, boolean append) {
        TextNodeWrapper t = getNodeFactory()
            .addText(text,false);
        if (append) {
            getElement().appendChild( t.getTextNode() );
        }
        return t;
    }

    public Iterator textNodeIterator() {
        return childIteratorOfType(Node.TEXT_NODE);
    }

	/**
	 * The index refers to the normalized text list, so an index past the end removes nothing and
	 * returns null.
	 */
	public TextNodeWrapper removeText(int index) {
        TextNodeWrapper t = getText(index);
        if (t != null) {
            getElement().removeChild(t.getTextNode());
        }
        return t;
    }

	public boolean hasTexts() {
        return getTextCount()>0;
    }

    private Vector listChildElements() {
        return listChildElementsNamed(null);
    }

    /**
     * A null name matches every element child; otherwise the node name must match exactly,
     * including any prefix and case. Only direct children are listed, a null element gives an
     * empty list, and each call creates new wrappers whose caches start empty.
     */
    private Vector listChildElementsNamed(String name) {
        Vector ret = new Vector();
        Element elem = getElement();
        if (elem != null) {
            NodeList nl = elem.getChildNodes();
            int len = nl.getLength();
            for (int i=0; i<len; i++) {
                Node n = nl.item(i);
                switch (n.getNodeType()) {
                    case Node.ELEMENT_NODE:
                        if (name == null || n.getNodeName().equals(name)) {
                            DomElement dm = new DomElement(n);
                            ret.addElement(dm);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    public Iterator childElementIterator(  ) {
        return listChildElements().iterator();
    }

    public Iterator childElementIterator(String name) {
        return listChildElementsNamed(name).iterator();
    }

	public int getChildElementCount() {
        return listChildElements().size();
    }

    /**
     * indexOf relies on DomElement/DomNode equality, because every listing creates new wrapper
     * instances.
     */
    public int indexOfChildElement(String name, DomElement child) {
        return listChildElementsNamed(name).indexOf(child);
    }

	public int getChildElementCountNamed(String name) {
        return listChildElementsNamed(name).size();
    }

    public DomElement getChildElement(int index) {
        Vector elems = listChildElements();
        DomElement ret = null;
        if (index < elems.size()) {
            ret = (DomElement)elems.get(index);
        }
        return ret;
    }

    /**
     * The index counts only the matching elements. For children <a/><b/><a/>,
     * getChildElementNamed("a", 1) returns the third child.
     */
    public DomElement getChildElementNamed(String name, int index) {
        Vector elems = listChildElementsNamed(name);
        DomElement ret = null;
        if (index < elems.size()) {
            ret = (DomElement)elems.get(index);
        }
        return ret;
    }

    public void addChildElement(DomElement child) {
        appendChild(child);
    }

    public DomElement appendChildElement(String name) {
        return createChildElement(name, true);
    }

    public DomElement createChildElement(String name, boolean append) {
        DomElement e = getNodeFactory()
            .addElement(name,false);
        if (append) {
            getElement().appendChild(e.getElement());
        }
        return e;
    }

    public Iterator elementNodeIterator() {
        return childIteratorOfType(Node.ELEMENT_NODE);
    }

    /**
     * Removes from a snapshot, and a null name removes every element child. The returned iterator
     * walks the removed wrappers.
     */
    public Iterator removeChildElementsNamed(String name) {
        Vector elems = listChildElementsNamed(name);
        Iterator ans = elems.iterator();
        while (ans.hasNext()) {
            DomElement dm = (DomElement) ans.next();
            getElement().removeChild(dm.getElement());
        }
        return elems.iterator();
    }

	/**
	 * An index past the end gives a null child, so nothing is removed and null is returned.
	 */
	public DomElement removeChildElement(int index) {
        return detachChildElement(getChildElement(index));
    }

	public DomElement detachChildElement(DomElement child) {
        if (child != null) {
            getElement().removeChild(child.getElement());
        }
        return child;
    }

	public DomElement removeChildElementNamed(String name, int index) {
        return detachChildElement(getChildElementNamed(name,index));
    }

	public boolean hasChildElements() {
        return getChildElementCount()>0;
    }

    public boolean hasChildElementNamed(String name) {
        return getChildElementCountNamed(name)>0;
    }

	public void clearAttributes() {
        removeAllAttributes();
    }

    public String toString() {
        return getNodeName();
    }

    /**
     * The source position is cached once and never recomputed, so later edits to the document do
     * not move these offsets.
     */
    private Anchor bounds;

    /**
     * Looks the element up in the location info kept for its document. When there is none, or the
     * element is not found, a sentinel of four -1 values is cached so the lookup is not repeated.
     * The direct getters then return -1, while the derived ones return values below -1.
     */
    private Anchor locateBounds() {
        if (bounds == null) {
            ElementResolver resolver = SourceLocations.getInfo(getNodeFactory().getDocument());
            if (resolver != null) {
                bounds = resolver.getNode(getElement());
            }
            if (bounds == null) {
                bounds = new Anchor(-1,-1,-1,-1);
            }
        }
        return bounds;
    }

    public int getStartOffset() {
        return locateBounds().getX();
    }

    /**
     * This is the end offset minus the name length plus 2; for <item> with end offset 100 it is
     * 100 - (4 + 2) = 94.
     */
    public int getStartTagOffset() {
        return getEndOffset() - (getNodeName().length() + 2);
    }

    public int getEndOffset() {
        return locateBounds().getY();
    }

	public int getEndColumn() {
        return locateBounds().getOffsetY();
    }

    /**
     * This is the start-tag end plus the name length plus 3; for <item> with start-tag end 20 it
     * is 20 + 7 = 27.
     */
    public int getEndTagOffset() {
        int ret = getStartTagEnd()
            + (getNodeName().length() + 3);
        return ret;
    }

	public int getStartTagEnd() {
        return locateBounds().getOffsetX();
    }
}
