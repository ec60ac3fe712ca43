/*
 * Wraps a DOM comment node and forwards each character-data operation to it. getData passes the
 * stored text through UnicodeUtil.unescapeUnicode, while setData, getLength, substringData and the
 * offset-based edits act on the stored text as is, so offsets count stored characters.
 */
package app.ui;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

/**
 * wraps a DOM Comment node.
 */
public class CommentNode extends XmlNodeBase
	implements XmlComment
{
	public CommentNode(Node node) {
		super(node);
    }
	
	public Comment getComment() {
		return (Comment) getNode();
    }
	
	public void appendData(String arg) {
		getComment().appendData(arg);
    }
	
	public void deleteData(int offset, int count) {
		getComment().deleteData(offset, count);
    }
	
	public String getData() {
		return UnicodeUtil.unescapeUnicode(getComment().getData());
    }
	
	public int getLength() {
		return getComment().getLength();
    }
	
	public void insertData(int offset, String arg) {
		getComment().insertData(offset, arg);
    }
	
	public void replaceData(int offset, int count, String arg) {
		getComment().replaceData(offset, count, arg);
    }
	
	public void setData(String data) {
		getComment().setData(data);
    }
	
	public String substringData(int offset, int count) {
		return getComment().substringData(offset, count);
    }
}
