/*
 * Reader for a process's output stream that passes each line to the task handler's onRemoved; the
 * tag argument of the public constructor is ignored.
 */
package app.ui;

import java.io.InputStream;

public class StdoutReader extends StreamReader {
	
	
	private final ProcessRunner2 owner2;

	private StdoutReader(ProcessRunner2 r, InputStream is, String sname) {
		super(r, is, sname, null);
		
		owner2 = r;
	}

	public void handleLine(StringObserver handler, String s) {
		handler.onRemoved(s);
	}

	public StdoutReader(ProcessRunner2 r, InputStream is, String sname, StreamReaderTag tag) {
		this(r, is, sname);
	}

}
