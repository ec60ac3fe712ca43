/*
 * Converts between text and Java-style backslash-u escapes, and applies the unescaping to every
 * attribute of a DOM element in place.
 */
package app.ui;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class UnicodeUtil {

	public static synchronized String unescapeUnicode(String str) {
		if (str != null) {
			if (str.indexOf("\\u") >= 0) {
				StringBuffer sb = new StringBuffer(str.length());
				char ch;
				int intValue;
				int size = str.length();

				for (int i = 0; i < size; i++) {
					ch = str.charAt(i);

					if (ch == '\\' && str.length() > i + 1 && str.charAt(i + 1) == 'u') {
						try {
							StringBuffer st = new StringBuffer();
							st.append(str.charAt(i + 2));
							st.append(str.charAt(i + 3));
							st.append(str.charAt(i + 4));
							st.append(str.charAt(i + 5));
							intValue = Integer.parseInt(st.toString(), 16);
							sb.append((char) intValue);
							i += 5;
						} catch (Exception e) {
							sb.append(ch);
						}
					} else {
						sb.append(ch);
					}
				}
				return sb.toString();
			}
			return str;
		}
		// Null input yields an empty string rather than null.
		return "";
	}

	public static String escapeUnicode(String str) {
		if (str != null) {
			StringBuffer sb = new StringBuffer(str.length());
			int size = str.length();

			for (int i = 0; i < size; i++) {
				char ch = str.charAt(i);

				if (ch < 0x20 || ch > 0x7e) {
					if (ch != '\t' && ch != '\n' && ch != '\r')
					{
						StringBuffer ss = new StringBuffer("0000");
						ss.append(Integer.toString(ch, 16));
						sb.append("\\u" + ss.substring(ss.length() - 4, ss.length()));
					} else {
						sb.append(ch);
					}
				} else {
					sb.append(ch);
				}
			}
			return sb.toString();
		}
		return "";
	}

	public static synchronized void unescapeAttributes(Element element) {
		NamedNodeMap map = element.getAttributes();

		// Setting an existing attribute keeps the map's length, so indexing through it stays valid
		// while the values are rewritten.
		for (int i = 0; i < map.getLength(); i++) {
			String attribValue = element.getAttribute(map.item(i).getNodeName());
			attribValue = UnicodeUtil.unescapeUnicode(attribValue);
			element.setAttribute(map.item(i).getNodeName(), attribValue);
		}
	}
}
