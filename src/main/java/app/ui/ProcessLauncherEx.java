package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the arguments the update program is restarted with, in the form InstallContext2.main
 * reads them.
 */
public class ProcessLauncherEx {

	private final List arguments = new ArrayList();

	public void addArgument(String argument) {
		arguments.add(argument);
	}

	/**
	 * Adds a folder laid out as an update server.
	 */
	public void addPathArgument(String path) {
		arguments.add("-path");
		arguments.add(path);
	}

	public String[] getCommand() {
		return (String[]) arguments.toArray(new String[arguments.size()]);
	}
}
