/*
 * Wraps a schema DOM element that carries a "source" attribute and text content. The source is a
 * plain attribute read and write. setContent removes every text node before appending the new
 * text. getContent joins the text pieces with the platform line separator.
 */
package app.ui;

import java.util.Iterator;

@SuppressWarnings("unchecked")
public abstract class SourceContentElement extends SchemaComponent {

    public static final String sourceAttr = "source";

    public static final String contentAttr = "content";

    public SourceContentElement(DomElement element) {
        super(element);
    }

    public void setSource(String source) {
        getNode().setString(sourceAttr, source);
    }

    public String getSource() {
        return getNode().getString(sourceAttr);
    }

    /**
     * Replaces the existing text with the given one.
     */
    public void setContent(String content) {
        for (Iterator i = getNode().textNodeIterator(); i.hasNext();) {
            getNode().getElement().removeChild(((TextNodeWrapper) i.next()).getTextNode());
        }
        getNode().appendText(content);
    }

    public String getContent() {
        StringBuffer content = new StringBuffer();
        // The separator goes only between pieces: two pieces give "a" + separator + "b", one piece
        // gives its text alone, and no pieces give "".
        for (Iterator i = getNode().textIterator(); i.hasNext();) {
            content.append(((TextNodeWrapper) i.next()).getData3());
            if (i.hasNext()) {
                content.append(System.getProperty("line.separator"));
            }
        }
        return content.toString();
    }

}
