package app.ui;

/**
 * an accept method that can handle a pair of string arguments.
 */
public interface StringPairHandler {
	public void accept(String name, String value);
}
