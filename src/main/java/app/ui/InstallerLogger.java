package app.ui;

import java.io.File;

/**
 * Routes log messages to a file in the temp directory, optionally echoing them to stdout in debug
 * mode; registered only when no "suite.generatinginstaller" marker exists in the working
 * directory.
 */
public class InstallerLogger implements LogListener
{

    private final String _logname;

    private final boolean _includeDebug;

    private InstallerLogger(String prefix, String suffix, boolean includeDebug)
    {
        this(uniqueFilePath(prefix, suffix), includeDebug);
    }

    private InstallerLogger(String logname, boolean includeDebug)
    {
        _logname = logname;
        _includeDebug = includeDebug;
    }

    public void logged(String message, final int level)
    {
        // When includeDebug is false, debug messages are dropped from the file; every other level
        // is always written.
        if (_includeDebug || level != ErrorLog.DEBUG)
            FileLogger.write(message, _logname);
        // The debug echo ignores both includeDebug and level, so debug output can include messages
        // the file never gets.
        if (ErrorLog.isDebug())
            System.out.println(message);
    }

    public static void createLogger(String prefix, String suffix)
    {
        createLoggerWithMode(prefix, suffix, true);
    }

    public static void createLoggerWithMode(String prefix, String suffix, boolean includeDebug)
    {
        File suiteFile = new File("suite.generatinginstaller");
        // The marker file is resolved against the working directory, so the check depends on where
        // the process was started.
        if (!suiteFile.exists())
            ErrorLog.setListener(new InstallerLogger(prefix, suffix, includeDebug));
    }

    public static void registerLogger(LogListener listener)
    {
        File suiteFile = new File("suite.generatinginstaller");
        if (!suiteFile.exists())
            ErrorLog.setListener(listener);
    }

    /**
     * Returns a temp-dir path that did not exist when checked; e.g. prefix "inst", suffix ".log"
     * tries inst.log, then inst1.log, inst2.log and so on. Nothing reserves the name, so a
     * concurrent creator can still claim it.
     */
    public static String uniqueFilePath(String prefix, String suffix)
    {
        // Falls back to the current directory if java.io.tmpdir is unset.
        String temp = System.getProperty("java.io.tmpdir", ".");
        int counter = 1;
        String packages = (new StringBuffer(String.valueOf(temp)))
                .append(File.separator).append(prefix).append(suffix).toString();
        // insert a counter between prefix and suffix until the path is free
        for (File file = new File(packages); file.exists(); file = new File(packages))
            packages = (new StringBuffer(String.valueOf(temp))).append(File.separator).append(prefix)
                .append(String.valueOf(counter++)).append(suffix).toString();

        return packages;
    }
}
