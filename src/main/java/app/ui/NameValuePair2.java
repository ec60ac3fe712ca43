package app.ui;

/**
 * A holder that holds the name and value (both are string).
 * 
 */
public class NameValuePair2 {

	private final String name;

	private final String value;

	public NameValuePair2(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}
}
