/*
 * Base runnable that reads one process stream line by line in the task's character encoding. Each
 * line goes to the subclass's handleLine when the task has a handler, and otherwise to the
 * runner's log. When reading ends, it reports its stream name back to the runner, which is what
 * lets waitForCompletion return.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public abstract class StreamReader implements Runnable {
	
	private final ProcessRunner2 owner;
	private final BufferedReader reader;
	private final String streamName;
	
	private StreamReader(ProcessRunner2 r, InputStream is, String stext) {
		owner = r;
		
		// The task's message is used as the charset name; null or an unsupported name falls back
		// to the platform default.
		String encoding = ProcessRunner2.contextOf(r).getMessage();
		BufferedReader rd;
		if(encoding == null)
			rd = new BufferedReader(new InputStreamReader(is));
		else {
			try {
				rd = new BufferedReader(new InputStreamReader(is, encoding));
			} catch (UnsupportedEncodingException e) {
				rd = new BufferedReader(new InputStreamReader(is));
			}
		}
		reader = rd;
		streamName = stext;
	}
	
	public void run() {
		BufferedReader rd = reader;
		AbstractTask ct = ProcessRunner2.contextOf(owner);
		boolean bLoop = true;
		// End of stream (readLine returning null) or a read error ends the loop. Any other exception
		// is logged and reading continues.
		while(bLoop) {
			try {
				String line = rd.readLine();
				if(line != null) {
					// The handler is fetched for each line, so a handler set or cleared mid-run
					// takes effect on the next line.
					StringObserver handler = ct.getHandler();
					if(handler != null)
						handleLine(handler, line);
					else
						ProcessRunner2.logLine(owner, line, ct.getPriority(), ct.getLabel(),streamName);
				} else
					bLoop = false;
			}
			catch(IOException e) {
				ErrorLog.error(e);
				bLoop = false;
			}
			catch(Exception e) {
				ErrorLog.error(e);
			}
		}
		// Reached whether the loop ends at end of stream or on an IOException, so the waiting
		// runner gets this stream's done signal in both cases.
		ProcessRunner2.streamFinished(owner, streamName);
	}

	abstract public void handleLine(StringObserver os, String line);
	public StreamReader(ProcessRunner2 r, InputStream is, String stext, StreamReaderTag tag) {
		this(r, is, stext);
	}
}
