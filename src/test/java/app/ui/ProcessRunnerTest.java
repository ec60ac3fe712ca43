package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ProcessRunnerTest {

    /** A script that cannot be launched gives empty output and errors. */
    @Test(timeout = 20000)
    public void launchFailureGivesEmptyOutput() {
        ProcessRunner runner = new ProcessRunner("no-such-program-for-process-runner-test");
        assertEquals("", runner.getOutput());
        assertEquals("", runner.getErrors());
    }

    /** A native task without a command begins and completes at once instead of waiting forever. */
    @Test(timeout = 20000)
    public void taskWithoutCommandCompletes() throws Exception {
        assertFalse(ExecutionManager.getInstance().createNativeExecute().execute());
    }
}
