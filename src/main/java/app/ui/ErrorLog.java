/*
 * Routes log messages, and by replacing System.out and System.err also console output, either to a
 * log file or to the console. Loading the class picks a writable log file, renaming an existing
 * one past 1 MB, then switches to file mode at MESSAGE level. setRedirected2 and setRedirected
 * later switch between file and console. Every typed helper turns its value into text and ends in
 * log(String, int). That method filters by level, adds a timestamped tag in prefixed mode and
 * appends one line per call. A registered listener takes every message instead, unfiltered. All
 * state is static and shared by every caller.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Miscellaneous static logging utility methods.
 */
public class ErrorLog {

    /**
     * Debug log level.
     */
    public static final int DEBUG = 1;
    /**
     * Tag written after the timestamp for DEBUG lines in prefixed mode; the other tag constants do
     * the same for their levels.
     */
    private static final String DEBUG_TAG = "[debug]";

    /**
     * Message (information) log level.
     */
    public static final int MESSAGE = 2;
    private static final String MESSAGE_TAG = "[message]";

    /**
     * Warning log level.
     */
    public static final int WARNING = 3;
    private static final String WARNING_TAG = "[warning]";

    /**
     * Error log level.
     */
    public static final int ERROR = 4;
    private static final String ERROR_TAG = "[error]";

    /**
     * Path that file mode appends to; a relative name resolves against the working directory. The
     * static block replaces this default once it has probed where a file can be written.
     */
    private static String logFileName = "vp.log";

    /**
     * Lowest level that log(String, int) writes: a message passes when its level is at least this,
     * so at MESSAGE (2) a DEBUG (1) message is dropped. The static block leaves it at MESSAGE.
     */
    private static int level = DEBUG;

    /**
     * When true, each line gets a bracketed Date.toString() timestamp and a level tag; when false
     * only the message and a newline are written.
     */
    private static boolean prefixed = false;

    private static final String[] LEVEL_NAMES =
        new String[] {
            "",
            "DEBUG  ",
            "MESSAGE",
            "WARNING",
            "ERROR  " };

    /**
     * The console streams, captured when the class loads. These initializers run before the static
     * block because they come earlier in the source, so they hold the real console and not the
     * stream that setRedirected2(false) installs. Moving the static block above them would make
     * console mode print into the log stream.
     */
    private static PrintStream stdOut = System.out;
    private static PrintStream stdErr = System.err;
    private static InputStream stdIn = System.in;

    /**
     * True means console mode, where output goes to System.out after the redirect methods have
     * restored it to stdOut; false means file mode.
     */
    private static boolean redirected = false;

    /**
     * Size in bytes (1,048,576) above which setLogFile renames an existing log before using the
     * path.
     */
    private static final int MAX_LOG_SIZE = 1 * 1024 * 1024;

    /**
     * When non-null, receives every message and throwable in place of the file or console,
     * skipping the level filter.
     */
    private static LogListener listener = null;
    /**
     * Start time for the {@link #startTimer()} and {@link #logElapsed(String)} methods.
     */
    private static long startTime = -1;

    static {
        // Probes the default name in the working directory. createNewFile returns true only when
        // it had to create the file, which is remembered so the probe leaves no empty file behind.
        // An IOException leaves deleteFile false and falls through to the canWrite check.
        File logFile = new File(logFileName);
        boolean deleteFile = false;
        try {
            deleteFile = logFile.createNewFile();
        } catch (IOException ex) {
        }

        if (logFile.canWrite()) {
            try {
                // Opening in append mode confirms the file can really be written. On failure the
                // log moves to a hidden folder under the user's home directory, created here if
                // missing.
                FileOutputStream fos =
                    new FileOutputStream(logFile.getAbsolutePath(), true);
                fos.close();
                setLogFile(logFile.getName());
            } catch (IOException ioe) {
                File home =
                    new File(System.getProperty("user.home"), ".visualparadigm");
                home.mkdir();
                setLogFile(new File(home, logFile.getName()).getAbsolutePath());
            }
            // The probe's empty file is removed; the first log call recreates it, because
            // FileOutputStream in append mode creates a missing file.
            if (deleteFile) {
                logFile.delete();
            }
        } else {
            // Reached when the file could not be created or is not writable; the same home-folder
            // path as the IOException branch is used.
            File home =
                new File(System.getProperty("user.home"), ".visualparadigm");
            home.mkdir();
            setLogFile(new File(home, logFile.getName()).getAbsolutePath());
        }

        redirected = false;

        // Starts in file mode: level MESSAGE, prefixed lines, and both System.out and System.err
        // replaced. DEBUG messages are dropped until setRedirected2(true) is called or a listener
        // is set.
        setRedirected2(false);

        listener = null;
        startTime = -1;
    }

    /**
     * Standard out print stream.
     */
    public static PrintStream getOut() {
        // Returns the console stream captured at class load, even while System.out points at the
        // log stream; setLogFile reports rename collisions here.
        return stdOut;
    }

    /**
     * Standard error print stream.
     */
    public static PrintStream getErr() {
        return stdErr;
    }

    public static InputStream getIn() {
        return stdIn;
    }

    /**
     * Switch between console output at debug level (true) and prefixed
     * log file output at message level (false).
     */
    public static void setRedirected2(boolean b) {
        // Console mode restores the captured streams and lowers the level to DEBUG, so every
        // message passes.
        if (b) {
            level = DEBUG;
            prefixed = false;
            System.setOut(stdOut);
            System.setErr(stdErr);
        } else {
            // File mode raises the level to MESSAGE. System.out and System.err share one new
            // PrintStream over a LogOutputStream, and each call builds a fresh one.
            level = MESSAGE;
            prefixed = true;
            PrintStream ps = new PrintStream(new LogOutputStream());
            System.setOut(ps);
            System.setErr(ps);
        }
        redirected = b;
    }

    /**
     * True only after setRedirected2(true), since the static block leaves the level at MESSAGE.
     */
    public static boolean isDebug() {
        return (level == DEBUG);
    }

    /**
     * Switches streams like setRedirected2 but leaves level untouched, so the filter stays at
     * whatever was last set.
     */
    public static void setRedirected(boolean b) {
        if (b) {
            prefixed = false;
            System.setOut(stdOut);
            System.setErr(stdErr);
        } else {
            prefixed = true;
            PrintStream ps = new PrintStream(new LogOutputStream());
            System.setOut(ps);
            System.setErr(ps);
        }
        redirected = b;
    }

    /**
     * Set the file name for non-redirected output.
     */
    public static void setLogFile(String logFileName) {
        // The name is stored before any rename, so the log keeps pointing at this path after the
        // old contents are moved away, and the next write starts a fresh file there.
        ErrorLog.logFileName = logFileName;
        try {
            // Move the log file if greater then 1 MB
            if (logFileName != null) {
                File logFile = new File(logFileName);
                if (logFile.exists() && logFile.length() > MAX_LOG_SIZE) {
                    String path = logFile.getAbsolutePath();
                    // The date goes before the last dot. For vp.log above 1 MB the target is
                    // vp<yyyyMMdd>.log, then vp<yyyyMMdd>-1.log, -2 and so on while those exist. A
                    // path with no dot makes lastIndexOf return -1, substring throws, and the
                    // catch below only prints the stack trace, so nothing is renamed.
                    String template = path.substring(0, path.lastIndexOf('.'));
                    String ext = path.substring(path.lastIndexOf('.'));

                    template = template
                            + new SimpleDateFormat("yyyyMMdd").format(new Date());
                    path = template + ext;

                    int n = 0;
                    while (new File(path).exists()) {
                        path = template + "-" + (++n) + ext;
                        // Each collision is reported on the captured console stream, not in the
                        // log.
                        ErrorLog.getOut().println("w: "+path);
                    }
                    
                    logFile.renameTo(new File(path));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces any earlier listener; passing null returns output to the file or console path
     * chosen by redirected.
     */
    public static void setListener(LogListener l)
    {
        listener = l;
    }

    /**
     * General logging method. All other log methods are built on this.
     * If a listener is set, the message is passed to it instead.
     * @param message the message
     * @param levelIn the log level
     */
    public static void log(String message, int levelIn) {
    	// A listener bypasses the level check and all formatting, receiving the raw message and
    	// its level.
    	if( listener != null )
    	{
    		listener.logged(message, levelIn);
    	}
    	else
    	{
	        try {
	            // Example: at level MESSAGE, warning (3) passes and debug (1) is dropped. Levels
	            // outside 1 to 4 still pass when large enough, and in prefixed mode get only the
	            // timestamp.
	            if (levelIn >= level) {
	                String outMessage = null;
	                if (prefixed) {
	                    switch (levelIn) {
	                    case DEBUG :
	                        outMessage =
	                            "["
	                                + new Date().toString()
	                                + "] "
	                                + DEBUG_TAG
	                                + " "
	                                + message
	                                + "\n";
	                        break;
	                    case MESSAGE :
	                        outMessage =
	                            "["
	                                + new Date().toString()
	                                + "] "
	                                + MESSAGE_TAG
	                                + " "
	                                + message
	                                + "\n";
	                        break;
	                    case WARNING :
	                        outMessage =
	                            "["
	                                + new Date().toString()
	                                + "] "
	                                + WARNING_TAG
	                                + " "
	                                + message
	                                + "\n";
	                        break;
	                    case ERROR :
	                        outMessage =
	                            "["
	                                + new Date().toString()
	                                + "] "
	                                + ERROR_TAG
	                                + " "
	                                + message
	                                + "\n";
	                        break;
	                    default :
	                        outMessage =
	                            "[" + new Date().toString() + "] " + message + "\n";
	                    }
	                } else {
	                    outMessage = message + "\n";
	                }
	                // Console mode prints through System.out, which setRedirected restored. File
	                // mode opens, appends and closes the file for every message, so no handle
	                // stays open and a renamed or deleted file is recreated. getBytes uses the
	                // platform default charset.
	                if (redirected) {
	                    System.out.print(outMessage);
	                } else {
	                    FileOutputStream fos =
	                        new FileOutputStream(logFileName, true);
	                    try {
	                        fos.write(outMessage.getBytes());
	                    } finally {
	                        fos.close();
	                    }
	                }
	            }
	        } catch (Throwable e) {
	            // ignored
	        }
    	}
    }

    /**
     * Log a debug message.
     */
    public static void debug2(String message) {
        log(message, DEBUG);
    }

    /**
     * Log debug.
     * @param message
     */
    public static void debug(String message) {
        log(message, DEBUG);
    }

    /**
     * Log a message.
     */
    public static void message(String message) {
        log(message, MESSAGE);
    }

    /**
     * Log a warning message.
     */
    public static void warning(String message) {
        log(message, WARNING);
    }

    /**
     * Log an error message.
     */
    public static void error(String message) {
        log(message, ERROR);
    }

    /**
     * Log a throwable with a standard message.
     */
    public static void log(Throwable t, int levelIn) {
        try {
            // The listener clause matches log(String, int), which hands text to a listener
            // regardless of level. Without it, throwables below the level would be dropped before
            // reaching the listener.
            if (levelIn >= level 
            		|| listener != null) {
                StackTraceElement[] elements = t.getStackTrace();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The full trace, including causes, is rendered into memory, and closing the
                // writer flushes it into baos before the bytes are read. The text then goes
                // through log(String, int), so it is tagged and filtered like any message.
                PrintWriter pw = new PrintWriter(baos);
                t.printStackTrace(pw);
                pw.close();
                baos.close();
                ErrorLog.log(new String(baos.toByteArray()), levelIn);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Log a throwable with a standard message.
     */
    public static void log(Throwable t) {
        log(t, DEBUG);
    }

    /**
     * Log a throwable with a standard message.
     */
    public static void debug(Throwable t) {
        log(t, DEBUG);
    }

    /**
     * Log a warning with a throwable.
     */
    public static void warning(Throwable t) {
        log(t, WARNING);
    }

    /**
     * Log a error with a throwable.
     */
    public static void error(Throwable t) {
        log(t, ERROR);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void log(Object obj, int levelIn) {
        // String.valueOf turns null into the text null, so null objects are logged rather than
        // failing.
        log(String.valueOf(obj), levelIn);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void log(Object obj) {
        log(obj, DEBUG);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void debug(Object obj) {
        log(obj, DEBUG);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void message(Object obj) {
        log(obj, MESSAGE);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void warning(Object obj) {
        log(obj, WARNING);
    }

    /**
     * Log an object using String.valueOf.
     */
    public static void error(Object obj) {
        log(obj, ERROR);
    }

    /**
     * Log a int value.
     */
    public static void log(int s, int levelIn) {
        log(String.valueOf(s), levelIn);
    }

    /**
     * Log a int value.
     */
    public static void log(int s) {
        log(s, DEBUG);
    }

    /**
     * Log a int value.
     */
    public static void debug(int s) {
        log(s, DEBUG);
    }

    /**
     * Log an int value.
     */
    public static void message(int s) {
        log(s, MESSAGE);
    }

    /**
     * Log a int value.
     */
    public static void warning(int s) {
        log(s, WARNING);
    }

    /**
     * Log a int value.
     */
    public static void error(int s) {
        log(s, ERROR);
    }

    /**
     * Log a double value.
     */
    public static void log(double d, int levelIn) {
        log(String.valueOf(d), levelIn);
    }

    /**
     * Log a double value.
     */
    public static void log(double d) {
        log(d, DEBUG);
    }

    /**
     * Log a double value.
     */
    public static void debug(double d) {
        log(d, DEBUG);
    }

    /**
     * Log a double value.
     */
    public static void message(double b) {
        log(b, MESSAGE);
    }

    /**
     * Log a double value.
     */
    public static void warning(double b) {
        log(b, WARNING);
    }

    /**
     * Log a double value.
     */
    public static void error(double b) {
        log(b, ERROR);
    }

    /**
     * Log a float value.
     */
    public static void log(float f, int levelIn) {
        log(String.valueOf(f), levelIn);
    }

    /**
     * Log a float value.
     */
    public static void log(float c) {
        log(c, DEBUG);
    }

    /**
     * Log a debug float value.
     */
    public static void debug(float c) {
        log(c, DEBUG);
    }

    /**
     * Log a float value.
     */
    public static void message(float b) {
        log(b, MESSAGE);
    }

    /**
     * Log a float value.
     */
    public static void warning(float b) {
        log(b, WARNING);
    }

    /**
     * Log a float value.
     */
    public static void error(float b) {
        log(b, ERROR);
    }

    /**
     * Log a char value.
     */
    public static void log(char c, int levelIn) {
        log(String.valueOf(c), levelIn);
    }

    /**
     * Log a char value.
     */
    public static void log(char c) {
        log(c, DEBUG);
    }

    /**
     * Log a debug char value.
     */
    public static void debug(char c) {
        log(c, DEBUG);
    }

    /**
     * Log a char value.
     */
    public static void message(char b) {
        log(b, MESSAGE);
    }

    /**
     * Log a char value.
     */
    public static void warning(char b) {
        log(b, WARNING);
    }

    /**
     * Log a char value.
     */
    public static void error(char b) {
        log(b, ERROR);
    }

    /**
     * Log a boolean value.
     */
    public static void log(boolean b, int levelIn) {
        log(String.valueOf(b), levelIn);
    }

    /**
     * Log a boolean value.
     */
    public static void debug(boolean b) {
        log(b, DEBUG);
    }

    /**
     * Log a boolean value.
     */
    public static void debugFlag(boolean b) {
        log(b, DEBUG);
    }

    /**
     * Log a boolean value.
     */
    public static void message(boolean b) {
        log(b, MESSAGE);
    }

    /**
     * Log a boolean value.
     */
    public static void warning(boolean b) {
        log(b, WARNING);
    }

    /**
     * Log a boolean value.
     */
    public static void error(boolean b) {
        log(b, ERROR);
    }

    /**
     * Log an object prefaced with a time stamp.
     */
    public static void logWithTimestamp(Object obj) {
        // Adds its own timestamp in front, so a prefixed line carries two. Because it logs at
        // DEBUG, the default MESSAGE level drops it.
        debug("[" + new Date().toString() + "]: " + obj);
    }

    /**
     * Log a string prefaced with a time stamp.
     */
    public static void logWithTimestamp(String message) {
        debug("[" + new Date().toString() + "]: " + message);
    }

    /**
     * Log an int prefaced with a time stamp.
     */
    public static void logWithTimestamp(int d) {
        debug("[" + new Date().toString() + "]: " + d);
    }

    /**
     * Log a double prefaced with a time stamp.
     */
    public static void logWithTimestamp(double d) {
        debug("[" + new Date().toString() + "]: " + d);
    }

    /**
     * Log a float prefaced with a time stamp.
     */
    public static void logWithTimestamp(float f) {
        debug("[" + new Date().toString() + "]: " + f);
    }

    /**
     * Log a char prefaced with a time stamp.
     */
    public static void logWithTimestamp(char c) {
        debug("[" + new Date().toString() + "]: " + c);
    }

    /**
     * Start a timer.
     */
    public static void startTimer() {
        // One timer shared by all callers; a second call restarts it.
        startTime = System.currentTimeMillis();
    }

    /**
     * Log the elapsed time to millisecond precision.
     */
    public static void logElapsed(String message) {
        // Logged at DEBUG in milliseconds. Without a prior startTimer, startTime is -1, so the
        // value is the current epoch time plus one.
        debug(message + ": " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Print the entire stack to the debug log level as a series
     * of StackTraceElements.
     */
    public static void logStackTrace() {
        // -1 makes printStack take the whole stack.
        printStack(-1);
    }

    /**
     * Print stack elements up to count to the debug log level as a series
     * of StackTraceElements.
     */
    public static void logStackTrace(int count) {
        printStack(count);
    }

    /**
     * Logs the current stack, skipping this method and its caller.
     */
    private static void printStack(int count) {
        try {
            // A new Throwable captures the current call stack. Index 0 is printStack and index 1
            // is logStackTrace, so output starts at index 2, the code that asked for the trace.
            Throwable throwable = new Throwable();
            StackTraceElement[] stes = throwable.getStackTrace();
            StringBuffer buffer = new StringBuffer();
            // count is an end index, not a frame count: count 5 prints indices 2, 3 and 4, three
            // frames, and count 1 or 2 prints none. A count past the stack length prints every
            // frame from index 2 to the end of the stack.
            int max = count;
            if (count <= 0 || count > stes.length) {
                max = stes.length;
            }
            for (int i = 2; i < max; ++i) { // don't print log* calls
                buffer.append(stes[i].toString()).append("\n  ");
            }
            debug(buffer.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Return a reference to the logging File. If not set, it is the
     * default log file.
     */
    public static File getLogFile() {
        // Builds a new File on each call, so it reflects the latest setLogFile, including the
        // relative name set when the probe in the working directory succeeded.
        return new File(logFileName);
    }
}
