/*
 * Runs a script to completion inside the constructor, collecting its output and error text through
 * a ProcessOutputReader and timing the run; the getters then read the stored results.
 */
package app.ui;

public class ProcessRunner {

    private ProcessOutputReader output;

    private long durationMillis;

    /**
     * Blocks until the process exits. Any failure is logged, which leaves durationMillis at 0 and,
     * if the failure came before the reader existed, empty output.
     */
    public ProcessRunner(String script) {
        try {
            long start = System.currentTimeMillis();
            Process process = ProcessLauncher.exec(script);
            output = new ProcessOutputReader(process);
            output.start();
            process.waitFor();
            durationMillis = System.currentTimeMillis() - start;
            output.stopReading();
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        } catch (Throwable t) {
            ErrorLog.error(t);
        }
    }

    /**
     * Empty if launching failed before the reader was created.
     */
    public String getOutput() {
        return output == null ? "" : output.getOutput();
    }

    public String getErrors() {
        return output == null ? "" : output.getErrorOutput();
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
