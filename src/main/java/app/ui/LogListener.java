package app.ui;

/**
 * Called with each message that ErrorLog reports and its level.
 */
public interface LogListener {
	void logged(String message, int level);
}
