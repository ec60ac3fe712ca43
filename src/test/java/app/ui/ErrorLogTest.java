/*
 * Logs an exception to a temporary log file and checks that the file holds the error tag, the
 * message and a frame from this test's own stack trace; setRedirected is set back to true after
 * each test.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class ErrorLogTest {
    @After
    public void restoreConsole() {
        ErrorLog.setRedirected(true);
    }

    /** A logged exception lands in the log file with its error tag and stack trace. */
    @Test
    public void writesLoggedExceptionToLogFile() throws IOException {
        File log = File.createTempFile("errorlog", ".log");
        log.deleteOnExit();
        ErrorLog.setLogFile(log.getAbsolutePath());
        ErrorLog.setRedirected2(false);

        ErrorLog.error(new IllegalStateException("disk full"));

        String text = new String(Files.readAllBytes(log.toPath()));
        // The file text is passed as the assertion message, so a failure shows what was actually
        // logged.
        assertTrue(text, text.contains("[error] java.lang.IllegalStateException: disk full"));
        assertTrue(text, text.contains("at app.ui.ErrorLogTest.writesLoggedExceptionToLogFile"));
    }
}
