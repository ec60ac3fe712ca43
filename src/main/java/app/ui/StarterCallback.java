package app.ui;

/**
 * What the suite launcher knows when it starts: the file to open (given on the command line or
 * delivered later by the system), and the window that shows it.
 */
public abstract class StarterCallback implements FileHolder {

	/**
	 * @param selection the launcher window's file, told of every later file
	 */
	abstract void setSelection(FileHolder selection);
}
