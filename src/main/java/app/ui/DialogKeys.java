/*
 * Shared constants for file dialogs: a mode code for files or for directories, and the unmodified
 * Enter and Escape keystrokes.
 */
package app.ui;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public interface DialogKeys {
	// mode
	public static final int MODE_FILES = 0;
	public static final int MODE_DIRECTORIES = 2;

	// input
	public static final KeyStroke ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	public static final KeyStroke ESCAPE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

}
