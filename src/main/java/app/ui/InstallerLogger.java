package app.ui;

import java.io.File;

/**
 * Routes log messages to a file in the temp directory, optionally echoing them to stdout in debug
 * mode; registered only when no "suite.generatinginstaller" marker exists in the working
 * directory.
 */
public class InstallerLogger implements PortChangeListener
{

    private final String _logname;

    private final boolean _clear;

    private InstallerLogger(String prefix, String suffix, boolean clear)
    {
        this(uniqueFilePath(prefix, suffix), clear);
    }

    private InstallerLogger(String logname, boolean clear)
    {
        _logname = logname;
        _clear = clear;
    }

    public void portChanged(String packages, final int port)
    {
        // When clear is false, messages reported with port 1 are dropped from the file; every
        // other port value is always written.
        if (_clear || port != 1)
            FileLogger.write(packages, _logname);
        // The debug echo ignores both clear and port, so debug output can include messages the
        // file never gets.
        if (ErrorLog.isDebug())
            System.out.println(packages);
    }

    public static void createLogger(String prefix, String suffix)
    {
        createLoggerWithMode(prefix, suffix, true);
    }

    public static void createLoggerWithMode(String prefix, String suffix, boolean clear)
    {
        File suiteFile = new File("suite.generatinginstaller");
        // The marker file is resolved against the working directory, so the check depends on where
        // the process was started.
        if (!suiteFile.exists())
            ErrorLog.setListener(new InstallerLogger(prefix, suffix, clear));
    }

    public static void registerLogger(PortChangeListener listener)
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
