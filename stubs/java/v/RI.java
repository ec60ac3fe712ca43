// Stand-in for the team server's repository converter (class v.RI in WEB-INF/lib/teamworkserver.jar).
// Converts nothing: prints what it was given and, since its launcher does not read its output,
// also appends that line to converter.log in its working directory.
package v;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class RI {

    public static void main(String[] args) throws IOException {
        String line = "v.RI " + Arrays.asList(args);
        System.out.println(line);
        FileWriter out = new FileWriter("converter.log", true);
        try {
            out.write(line + System.lineSeparator());
        } finally {
            out.close();
        }
    }
}
