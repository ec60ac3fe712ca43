/*
 * Single-method interface for anything that can hand back a File.
 */
package app.ui;

import java.io.File;

public interface FileProvider {
	File getFile();
}
