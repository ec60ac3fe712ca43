package app.ui;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Pretty-printing writer: each element starts on its own line, indented by one unit per level of
 * depth.
 */
public class XmlFormatter extends XmlWriter {
    private StringBuffer indentUnit;
    private int depth=0;

    public XmlWriter copy() {
        // The copy keeps the indent unit but starts again at depth 0.
        return new XmlFormatter(getIndentUnit());
    }

    public XmlFormatter() {
        this("\t");
    }

    public XmlFormatter(String indentUnit) {
        this.indentUnit = new StringBuffer(indentUnit);
    }

    /**
     * Outputs the opening tag of the node on a new, indented line and then
     * serializes the children of the node.
     *
     * @param node The node to serialize.
     * @return The number of children in this node. It will be needed when the
     * corresponding closing tag is output.
     */
    @Override
    public int writeStartTag(Node node) {
        // No newline comes before the root, so the output does not begin with an empty line.
        if (getDepth() > 0) {
            output.append("\n");
        }
        output.append(indentString(getDepth()));
        setDepth(getDepth() + 1);

        NodeList children = node.getChildNodes();
        int childCount = children.getLength();
        output.append("<");
        output.append(node.getNodeName());

        // Handle attributes...
        for (Attr attr : getAttributes(node.getAttributes())) {
            output.append(" ");
            output.append(attr.getNodeName());
            output.append("=\"");
            output.append(escape(attr.getNodeValue()));
            output.append('"');
        }
        // Elements with no children are written self-closed, such as "<a/>", and writeEndTag
        // writes nothing for them.
        if (childCount == 0) {
            output.append("/");
        }
        output.append(">");

        if (children != null) {
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
                serializeNode(children.item(i));
            }
        }
        return childCount;
    }

    /**
     * Outputs the closing tag of the node. If the node contains only a text
     * payload, the closing tag is placed directly behind the text.
     *
     * @param node The node to be closed.
     * @param childCount The number of children under this node.
     */
    @Override
    public void writeEndTag(Node node, int childCount) {
        boolean singleTextChild = false;
        // Depth goes down before the closing tag is indented, so the closing tag lines up with its
        // opening tag.
        setDepth(getDepth() - 1);

        // A single non-empty plain text child keeps the closing tag on the same line.
        if (childCount == 1 && (node.getFirstChild() instanceof Text)) {
            Text payload = (Text)node.getFirstChild();
            if (payload.getNodeType() == Node.TEXT_NODE && payload.getData() != null &&
                    payload.getLength() > 0) {
                singleTextChild = true;
            }
        }

        if (childCount > 0) {
            if (!singleTextChild) {
                output.append("\n");
                output.append(indentString(getDepth()));
            }
            super.writeEndTag(node, childCount);
        }
    }

    @Override
    public void writeComment(Node node) {
        if (getDepth() > 0) {
            output.append("\n");
        }
        output.append(indentString(getDepth()));
        // The depth increase and decrease cancel out; the comment is indented at the current depth
        // and ends with its own newline.
        setDepth(getDepth() + 1);
        output.append("<!--");
        output.append(node.getNodeValue());
        output.append("-->\n");
        setDepth(getDepth() - 1);
    }

    /**
     * Set the indentation unit for the string output. This will be
     * concatenated together to format the indentation for each line.
     *
     * @param indentUnit The new indenting element.
     */
    public void setIndentUnit(String indentUnit) {
        this.indentUnit = new StringBuffer(indentUnit);
    }

    /**
     * Accessor method for the indent unit that this formatter uses.
     *
     * @return The indent unit used for this formatter.
     */
    public String getIndentUnit() {
        return indentUnit.toString();
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public StringBuffer indentString(int grossIndent) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < grossIndent; i++) {
            result.append(getIndentUnit());
        }
        return result;
    }
}
