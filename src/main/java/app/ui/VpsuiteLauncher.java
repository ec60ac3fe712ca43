/*
 * Starts the application. It parses command-line flags and a file path, wraps the chosen file in a
 * callback, registers that callback for startup file events, then hands the callback and the flag
 * to AppStarter.
 */
package app.ui;

import java.io.File;

/**
 * The entry point of application.
 * 
 */
public class VpsuiteLauncher {

	public static void main(String[] args) {

		// A logger failure is swallowed so that startup still proceeds.
		try {
			InstallerLogger.createLoggerWithMode("vpsuite_launcher", ".log", false);
		}
		catch (Throwable t) {
		}

		boolean bpva = false;
		File file = null;

		final int len = args == null ? 0 : args.length;
		for (int i = 0; i < len; ++i) {
			if ("-debug".equals(args[i])) {
				ErrorLog.setRedirected2(true);
			}
			else if ("-bpva".equals(args[i])) {
				bpva = true;
			}
			else {

				// Any other argument is treated as a path; for a.txt -debug b.txt with both files
				// present, file ends up as b.txt.
				try {
					final File f = new File(args[i]);
					if (f.exists() == true) {
						file = f; // take the last one
					}
				}
				catch (Exception ex) {
					// discard the invalid file
				}
			}
		}

		final File initFile = file;

		final StarterCallback applicationStarter = new StarterCallback() {

			private FileHolder selection;

			private File file = initFile;

			@Override
			public void setFile(File file) {
				// Before setSelection is called, only the field changes; afterwards each new file
				// is also forwarded to the selection.
				this.file = file;

				if (this.selection != null) {
					this.selection.setFile(file);
				}
			}

			@Override
			public File getFile() {
				return this.file;
			}

			@Override
			void setSelection(FileHolder selection) {
				this.selection = selection;
			}
		};

		try {
			// only invoke other module on mac os x platform
			if (ProcessLauncher.isMacOsX()) {
				StartupFileListener.registerStartupHandler(applicationStarter);
			}
		}
		catch (Throwable t) {
			ErrorLog.log(t);
		}

		AppStarter.start(bpva, applicationStarter);

	}
}
