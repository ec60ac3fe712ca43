/*
 * Logs the steps of a system font lookup to ErrorLog, but only while the shared static flag is on.
 * The flag stays off until setEnabled(true) is called.
 */
package app.ui;

public class FontDebug {

	private static boolean enabled = false;
	
	public static void setEnabled(boolean b) {
		enabled = b;
	}
	
	public static void logFontLookup(String name) {
		if (!enabled) return;
		if (name != null) {
			StringBuffer buffer = new StringBuffer("Start Get System Font: " +
				name + ": ");
			int length = name.length();
			for (int i = 0; i < length; i++) {
				// Each character is logged as its numeric code, so the name "Ab" adds ", 65, 98".
				// This shows characters that print alike.
				buffer.append(", " + (int)name.charAt(i));
			}
			ErrorLog.message(buffer.toString());
		} else {
			ErrorLog.message("Start Get Null System Font");
		}
	}
	
	public static void logFontResult(String name, boolean success) {
		if (!enabled) return;
		if (success) {
			ErrorLog.message("Success Get System Font: " + name);
		} else {
			ErrorLog.message("Ignore Get System Font: " + name);
		}
	}
	
}
