/*
 * Collects bytes written to it and sends the trimmed text to ErrorLog.message after every write
 * call, then clears the buffer. Each call therefore becomes its own message: writing "ok" one byte
 * at a time logs "o" and then "k".
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LogOutputStream extends ByteArrayOutputStream {
    public void write(byte[] array) throws IOException {
        super.write(array);
        this.flushLine();
    }

    public synchronized void write(int n) {
        super.write(n);
        this.flushLine();
    }

    public synchronized void write(byte[] array, int n, int n2) {
        super.write(array, n, n2);
        this.flushLine();
    }

    private void flushLine() {
        if (this.size() > 0) {
            byte[] arrby = this.toByteArray();
            String string = new String(arrby).trim();
            this.reset();

            // Whitespace-only output is dropped rather than logged.
            if (string.length() > 0) {
                ErrorLog.message(string.trim());
            }
        }
    }
}
