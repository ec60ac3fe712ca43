/*
 * Reader for a process's error stream that passes each line to the task handler's onAdded; the
 * public constructor ignores its tag and defers to the private one.
 */
package app.ui;

import java.io.InputStream;

public class StderrReader extends StreamReader {
	
	private final ProcessRunner2 owner3;

	private StderrReader(ProcessRunner2 r, InputStream is, String sName) {
		super(r, is, sName, null);
		
		owner3 = r;
	}

	public void handleLine(StringObserver handler, String s) {
		handler.onAdded(s);
	}

	public StderrReader(ProcessRunner2 r, InputStream is, String sName, StreamReaderTag tag) {
		this(r, is, sName);
	}

}
