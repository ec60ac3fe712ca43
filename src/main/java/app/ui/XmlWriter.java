/*
 * Serializes a DOM tree held in an XmlDocument into the text buffer output by recursing through
 * serializeNode, which routes each node type to its write method. Elements and entity references
 * call serializeNode again for their children, and each element's end tag follows them. output is
 * never cleared, so a writer that serializes twice returns both results concatenated. escapeText
 * decides whether tabs and line breaks become character references and whether CDATA and entity
 * references are expanded; escapeOutput passes escaped text through UnicodeUtil.escapeUnicode.
 */
package app.ui;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlWriter {
    /**
     * Shared result buffer that every write method appends to and serializeNode returns.
     */
    public StringBuffer output = new StringBuffer();
    private String encoding = "UTF-8";
    public boolean escapeText = true;
    private boolean standalone = false;
    private boolean escapeOutput = true;
    private XmlDocument source;

    public XmlWriter() {

    }

    public void setStandalone(boolean bl) {
        this.standalone = bl;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setEncoding(String string) {
        this.encoding = string;
    }

    public void setEscapeOutput(boolean bl) {
        this.escapeOutput = bl;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setSource(XmlDocument xMLDoc) {
        this.source = xMLDoc;
    }

    public XmlDocument getSource() {
        return source;
    }

    public String serialize(XmlDocument xMLDoc) {
        // Sets the source first so writeDocument can add its doctype.
        setSource(xMLDoc);

        StringBuffer stringBuffer = this.serializeNode(xMLDoc.getDocument());

        return stringBuffer.toString();
    }

    public final StringBuffer serializeNode(Node node) {
        if (node == null) {
            return null;
        }

        short type = node.getNodeType();

        int n = 0;
        // The cases are DOM node types: 1 element, 3 text, 9 document, 10 doctype, 7 processing
        // instruction, 8 comment, 5 entity reference, 4 CDATA. The doctype node writes nothing
        // here because writeDocument writes it from the source.
        switch (type) {
            case 1:
                n = this.writeStartTag(node);
                break;
            case 3:
                this.writeText(node);
                break;
            case 9:
                this.writeDocument(node);
                break;
            case 10:
                break;
            case 7:
                this.writeProcessingInstruction(node);
                break;
            case 8:
                this.writeComment(node);
                break;
            case 5:
                this.writeEntityRef(node);
                break;
            case 4:
                this.writeCData(node);
                break;
            default:
                // Any other type, such as an attribute node, is reported on standard output and
                // adds no text.
                System.out.println(new StringBuffer().append("unhandle type of node: ").append(type).toString());
        }


        if (type == 1) {
            this.writeEndTag(node, n);
        }

        return this.output;
    }

    public Attr[] getAttributes(NamedNodeMap namedNodeMap) {
        // A null map yields an empty array.
        int n = namedNodeMap != null ? namedNodeMap.getLength() : 0;

        Attr[] arrattr = new Attr[n];
        for (int i = 0; i < n; ++i) {
            arrattr[i] = (Attr) namedNodeMap.item(i);
        }

        return arrattr;
    }

    /**
     * Maps one entity back to its character, for example "&#10;" becomes a newline. On any error
     * the original input is returned unchanged.
     */
    public static String unescape(String string) {
        String string2 = null;
        try {
            string2 = UnicodeUtil.unescapeUnicode(string);
            // Only a whole-string match counts, so "a&lt;" is returned as it is.
            if ("&lt;".equals(string2)) {
                return "<";
            }
            if ("&gt;".equals(string2)) {
                return ">";
            }
            if ("&amp;".equals(string2)) {
                return "&";
            }
            if ("&quot;".equals(string2)) {
                return "\"";
            }
            if (string2.startsWith("&#") && string2.endsWith(";")) {
                String string3 = string2.substring(2, string2.length() - 1);
                // Numeric references are read as decimal, for example "&#65;" becomes "A"; a form
                // that does not parse takes the error path.
                string2 = String.valueOf((char) Integer.parseInt(string3));
            }
            return string2;
        } catch (Throwable throwable) {
            ErrorLog.error(throwable);
            return string;
        }
    }

    public String escape(String string) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null string is treated as having no characters.
        int n = string != null ? string.length() : 0;

        for (int i = 0; i < n; ++i) {
            char c = string.charAt(i);
            switch (c) {
                case '<':
                    stringBuffer.append("&lt;");
                    break;
                case '>':
                    stringBuffer.append("&gt;");
                    break;
                case '&':
                    stringBuffer.append("&amp;");
                    break;
                case '\"':
                    stringBuffer.append("&quot;");
                    break;
                case '\t':
                case '\n':
                case '\r':
                    // With escapeText, a tab becomes "&#9;" and a newline "&#10;"; without it,
                    // control falls through to default and the character is kept as it is.
                    if (this.escapeText) {
                        stringBuffer.append("&#");
                        stringBuffer.append(Integer.toString(c));
                        stringBuffer.append(';');
                        break;
                    }
                default:
                    stringBuffer.append(c);
                    break;
            }

        }
        if (this.escapeOutput) {
            return UnicodeUtil.escapeUnicode(stringBuffer.toString());
        }
        return stringBuffer.toString();
    }

    public void writeDocument(Node node) {
        StringBuffer stringBuffer = new StringBuffer();
        // For example UTF-8 with standalone set gives <?xml version="1.0" encoding="UTF-8"
        // standalone="yes"?> followed by a newline.
        stringBuffer.append(new StringBuffer().append("<?xml version=\"1.0\" encoding=\"").append(this.encoding).append("\"").toString());

        if (this.isStandalone()) {
            stringBuffer.append(" standalone=\"yes\"");
        }
        stringBuffer.append("?>\n");

        try {
            // Only for the IBM1026 encoding are the declaration's double quotes turned into single
            // quotes.
            if ("IBM1026".equals(this.encoding)) {
                String string = stringBuffer.toString();
                string = string.replace('\"', '\'');
                stringBuffer = new StringBuffer(string);
            }
        } catch (Throwable throwable) {
            ErrorLog.error(throwable);
        }

        this.output.append(stringBuffer);
        // The doctype follows the declaration only when a source was set, as serialize does.
        if (this.source != null) {
            DocumentTypeInfo documentType = this.source.getDoctype2();
            if (documentType != null) {
                this.writeDocType(documentType);
            }
        }

        NodeList nodeList = node.getChildNodes();
        int n = nodeList.getLength();
        for (int i = 0; i < n; ++i) {
            this.serializeNode(nodeList.item(i));
        }
    }

    public final void writeDocType(DocumentTypeInfo documentTypeInfo) {
        this.output.append("<!DOCTYPE ");
        this.output.append(documentTypeInfo.getName());

        String string = documentTypeInfo.getPublicId();
        String string2 = documentTypeInfo.getSystemId();
        // With a public id both ids are written; otherwise the SYSTEM form with the system id
        // alone.
        if (string != null) {
            this.output.append(" PUBLIC \"");
            this.output.append(string);
            this.output.append("\" \"");
            this.output.append(string2);
            this.output.append("\"");
        } else {
            this.output.append(" SYSTEM \"");
            this.output.append(string2);
            this.output.append("\"");
        }

        String string3 = documentTypeInfo.getInternalSubset();
        if (string3 != null) {
            this.output.append(" [\n");
            this.output.append(string3);
            this.output.append(']');
        }

        this.output.append(">\n");
    }

    public int writeStartTag(Node node) {
        NodeList nodeList = node.getChildNodes();
        int n = nodeList.getLength();
        this.output.append("<");
        this.output.append(node.getNodeName());

        Attr[] arrattr = this.getAttributes(node.getAttributes());
        // Attribute values are escaped with the same rules as text.
        for (Attr arrattr1 : arrattr) {
            this.output.append(" ");
            this.output.append(arrattr1.getNodeName());
            this.output.append("=\"");
            this.output.append(this.escape(arrattr1.getNodeValue()));
            this.output.append('\"');
        }

        this.output.append(">");

        // Children are written between the start and end tags, so an empty element becomes <a></a>
        // and never <a/>.
        if (nodeList != null) {
            n = nodeList.getLength();

            for (int i = 0; i < n; ++i) {
                this.serializeNode(nodeList.item(i));
            }
        }

        return n;
    }

    public void writeEntityRef(Node node) {
        // With escapeText the entity's replacement children are written; otherwise the reference
        // stays as "&name;".
        if (this.escapeText) {
            NodeList nodeList = node.getChildNodes();
            if (nodeList != null) {
                int n = nodeList.getLength();
                for (int i = 0; i < n; ++i) {
                    this.serializeNode(nodeList.item(i));
                }
            }
        } else {
            this.output.append("&");
            this.output.append(node.getNodeName());
            this.output.append(";");
        }
    }

    public void writeCData(Node node) {
        // With escapeText the CDATA content becomes ordinary escaped text; otherwise it is wrapped
        // in a CDATA section unchanged.
        if (this.escapeText) {
            this.output.append(this.escape(node.getNodeValue()));
        } else {
            this.output.append("<![CDATA[");
            this.output.append(node.getNodeValue());
            this.output.append("]]>");
        }
    }

    public void writeText(Node node) {
        String string = null;
        try {
            // A null node, or a failure while reading its value, writes nothing.
            string = node != null ? node.getNodeValue() : null;
        } catch (Throwable throwable) {
            string = null;
        }
        if (string != null) {
            this.output.append(this.escape(node.getNodeValue()));
        }
    }

    public void writeProcessingInstruction(Node node) {
        // For example target "xml-stylesheet" with data "href=\"a.xsl\"" gives <?xml-stylesheet
        // href="a.xsl"?> followed by a newline; empty data leaves out the space.
        this.output.append("<?");
        this.output.append(node.getNodeName());

        String string = node.getNodeValue();
        if (string != null && string.length() > 0) {
            this.output.append(" ");
            this.output.append(string);
        }

        this.output.append("?>\n");
    }

    public void writeComment(Node node) {
        // The comment text is written without escaping.
        this.output.append("<!--");
        this.output.append(node.getNodeValue());
        this.output.append("-->");
    }

    public void writeEndTag(Node node, int n) {
        // Only the node name is used, which closes the tag opened by writeStartTag for the same
        // node.
        this.output.append("</");
        this.output.append(node.getNodeName());
        this.output.append(">");
    }
}
