/*
 * Adapts a DOM Text node to the TextContent interface by forwarding each numbered method to the
 * matching org.w3c.dom.Text call. Only getData3 alters the result, passing the text through
 * UnicodeUtil.unescapeUnicode. Its output can therefore differ from getLength3 and substringData3,
 * which work on the raw stored data.
 */
package app.ui;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TextNodeWrapper extends XmlNodeBase implements TextContent {
  public TextNodeWrapper(Node node) {
    super(node);
  }

  public Text getTextNode() {
    // The cast requires the wrapped node to be a Text node; any other node type fails here with
    // ClassCastException.
    return (Text) getNode();
  }

  public TextNodeWrapper splitText2(int offset) {
    // splitText keeps the text before offset in this node and returns a new sibling node holding
    // the rest, which is wrapped in a fresh TextNodeWrapper.
    return new TextNodeWrapper(getTextNode().splitText(offset));
  }

  public void appendData3(String arg) {
    getTextNode().appendData(arg);
  }

  public void deleteData3(int offset, int count) {
    getTextNode().deleteData(offset, count);
  }

  public String getData3() {
    return UnicodeUtil.unescapeUnicode(getTextNode().getData());
  }

  public int getLength3() {
    return getTextNode().getLength();
  }

  public void insertData3(int offset, String arg) {
    getTextNode().insertData(offset, arg);
  }

  public void replaceData3(int offset, int count, String arg) {
    getTextNode().replaceData(offset, count, arg);
  }

  public void setData3(String data) {
    getTextNode().setData(data);
  }

  public String substringData3(int offset, int count) {
    return getTextNode().substringData(offset, count);
  }
}
