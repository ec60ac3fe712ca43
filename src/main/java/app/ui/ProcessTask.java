/*
 * Starts an external process from an argument array, an optional environment and an optional
 * working directory, then hands it to a ProcessWaiter. runStep does the launch and calls begin;
 * when no process results it calls complete at once. The process is kept in a field so reset can
 * destroy it and isAsync can report whether one is stored.
 */
package app.ui;

import java.io.File;

public class ProcessTask
    extends AbstractTask {

    private String[] arguments;

    private String[] environment;

    private String workingDirectory;

    private boolean waitForExit = true;

    private Process process;

    public ProcessTask(final ExecutionManager executionManager, final String label, final int type) {
        super(executionManager, label, type);
    }

    public void setCommandLine(final String commandLine) {
        // splitTokens splits the command line at spaces, and each token becomes one argument.
        setArguments(splitTokens(commandLine, " "));
    }

    public void setArguments(final String[] arguments) {
        this.arguments = arguments;
    }

    public void setEnvironment(final String[] environment) {
        this.environment = environment;
    }

    public void setWorkingDirectory(final String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getDescription() {
        return workingDirectory;
    }

    public void setWaitForExit(final boolean waitForExit) {
        this.waitForExit = waitForExit;
    }

    public boolean isWaitForExit() {
        return waitForExit;
    }

    public void setProcess(final Process process) {
        this.process = process;
    }

    /**
     * Returns the stored process; nothing is created here.
     */
    public Process createProcess() {
        return process;
    }

    /**
     * Calling this launches the process asynchronously; exceptions are logged and reported as
     * false.
     */
    public boolean isRunnable() {
        return handleResult(false);
    }

    public boolean execute()
        throws Exception {
        return runStep(false);
    }

    public boolean handleResult(final boolean synchronous) {
        try {
            return runStep(synchronous);
        } catch(final Exception e) {
            ErrorLog.error(e);
            return false;
        }
    }

    /**
     * Returns true when a process was launched, after the waiter either runs on the calling thread
     * (synchronous) or is started. With null arguments no process is launched: begin and then
     * complete run, and false is returned. If an exception occurs after the launch, complete runs
     * before the exception is rethrown.
     */
    public boolean runStep(final boolean synchronous)
        throws Exception {

        boolean executionBegun = false;

        try {
            Process process = null;
            if (arguments != null) {
                if (workingDirectory != null) {
                    process = ProcessLauncher.exec(arguments, environment, new File(workingDirectory), isWaitForExit());
                } else {
                    process = ProcessLauncher.exec(arguments, environment, null, isWaitForExit());
                }
            }

            setProcess(process);

            executionBegun = true;

            begin();

            if (process != null) {
                final ProcessWaiter processWaiter = new ProcessWaiter(this);
                if (synchronous) {
                    processWaiter.run();
                } else {
                    processWaiter.start();
                }
                return true;
            }

            if (executionBegun) {
                complete();
            }

            return false;

        } catch(final Exception e) {
            ErrorLog.error(e);

            if (executionBegun) {
                complete();
            }

            throw e;
        }
    }

    /**
     * Clears the field after destroy, so a second call finds nothing to stop.
     */
    public synchronized void reset() {
        Process process = createProcess();
        if (process != null) {
            process.destroy();
            setProcess((Process)null);
        }
    }

    public boolean isAsync() {
        return createProcess() != null;
    }
}
