/*
 * Parses a small jetty.xml with XmlParser and hashes the result with KeyHasher under a fixed key.
 * The hash must be 64 letters long, the same for unchanged content, and different once one
 * attribute value changes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JettyXmlDemoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The demo's own call: the hash of the same file is stable, a changed value changes it. */
    @Test
    public void sameFileSameHashChangedFileOtherHash() throws Exception {
        File f = tmp.newFile("jetty.xml");
        Files.writeString(f.toPath(), "<Configure id=\"Server\"><Set name=\"port\">8080</Set>"
            + "<Call name=\"addConnector\"><Arg>x</Arg></Call></Configure>");
        String first = hash(f);
        assertEquals(64, first.length());
        assertTrue(first.matches("[A-Za-z]+"));
        assertEquals(first, hash(f));

        // Only the Set name changes, from port to host, while the text 8080 stays the same. The
        // hash must therefore depend on attribute values and not only on text.
        Files.writeString(f.toPath(), "<Configure id=\"Server\"><Set name=\"host\">8080</Set>"
            + "<Call name=\"addConnector\"><Arg>x</Arg></Call></Configure>");
        assertNotEquals(first, hash(f));
    }

    private static String hash(File f) {
        return KeyHasher.computeHash(XmlParser.parseFile(f, true), "fadsfsfads");
    }
}
