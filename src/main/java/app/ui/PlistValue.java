package app.ui;

public class PlistValue {

	/** actual value within tags **/
	private final String value;

	/** the original line **/
	private final String line;

	/** index of closing tag **/
	private final int index;

	public PlistValue(String value, String line, int index) {
		this.value = value;
		this.line = line;
		this.index = index;
	}

	/**
	 * 
	 * @param pair
	 * @return The actual value within the tags
	 */
	public static String getValue(PlistValue pair) {
		return pair.value;
	}

	/**
	 * 
	 * @param pair
	 * @return Index of closing tag
	 */
	public static int getIndex(PlistValue pair) {
		return pair.index;
	}

	/**
	 * 
	 * @param pair
	 * @return The original line
	 */
	public static String getLine(PlistValue pair) {
		return pair.line;
	}
}
