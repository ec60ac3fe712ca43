/*
 * Runs the formatter's main entry on a temporary file and compares the output text exactly, then
 * parses both files to check that the element count and the text survive. With two arguments the
 * output goes to the second file; with one argument the input file is rewritten in place; with
 * none, usage is printed.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DomFormatterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reindentsIntoSecondFileAndInPlace() throws Exception {
        File in = tmp.newFile("in.xml");
        Files.writeString(in.toPath(), "<?xml version=\"1.0\"?>\n<a   x=\"1\">  <b>t &amp; u</b>\n"
            + "        <c><d y=\"2\"/></c>\n</a>");
        File out = new File(tmp.getRoot(), "out.xml");
        DomFormatter.main(new String[] {in.getPath(), out.getPath()});

        // In the expected text an encoding is added to the declaration, runs of spaces inside the
        // tag collapse, each nesting level is one tab, the empty d element stays self-closing,
        // &amp; stays escaped and no newline follows the root.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<a x=\"1\">\n\t<b>t &amp; u</b>\n"
            + "\t<c>\n\t\t<d y=\"2\"/>\n\t</c>\n</a>", Files.readString(out.toPath()));
        Document before = parse(in), after = parse(out);
        assertEquals(before.getElementsByTagName("*").getLength(), after.getElementsByTagName("*").getLength());
        assertEquals("t & u", after.getElementsByTagName("b").item(0).getTextContent());

        DomFormatter.main(new String[] {in.getPath()});
        // Formatting in place must produce the same text that the two-argument run wrote to
        // out.xml.
        assertEquals(Files.readString(out.toPath()), Files.readString(in.toPath()));
    }

    @Test
    public void printsUsageWithoutArguments() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped for a buffer, and restored in finally, so the usage text can be
        // read and later tests print normally.
        System.setOut(new PrintStream(buf, true));
        try {
            DomFormatter.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(buf.toString().startsWith("Usage: app.ui.DomFormatter <XML file> [output XML file]"));
    }

    private static Document parse(File f) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    }
}
