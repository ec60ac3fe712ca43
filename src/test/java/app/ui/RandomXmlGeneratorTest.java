/*
 * Runs RandomXmlGenerator.main, which writes dummy.xml in the working directory, and parses that
 * file with the JDK's DOM parser to check the root's name and its number of descendants. The file
 * is deleted afterwards only if it did not exist before the run.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class RandomXmlGeneratorTest {
    @Test
    public void writesWellFormedDummyXml() throws Exception {
        File dummy = new File("dummy.xml");
        boolean existed = dummy.exists();
        try {
            RandomXmlGenerator.main(new String[0]);
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dummy)
                .getDocumentElement();
            // The depth limit is at least 1, so the root gets 3 to 7 children.
            int children = root.getElementsByTagName("*").getLength();
            assertTrue(children >= 3);
            // The root tag must be 5 to 14 ASCII letters.
            assertTrue(root.getTagName().matches("[A-Za-z]{5,14}"));
        } finally {
            if (!existed) {
                dummy.delete();
            }
        }
    }
}
