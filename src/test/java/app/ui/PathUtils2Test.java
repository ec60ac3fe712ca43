/*
 * Checks that PathUtils2.relativePath climbs with .. from a base folder into a sibling subtree,
 * and that resolvePath turns the result back into the file's absolute path.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathUtils2Test {

    @Test
    public void relativePathResolvesBackToTheFile() {
        String base = new File("/tmp/pu2/a/b/c").getAbsolutePath();
        String file = new File("/tmp/pu2/a/x/y.txt").getAbsolutePath();

        String relative = PathUtils2.relativePath(file, base, true);

        // From a/b/c, two levels up reach a, then the path goes down into x/y.txt.
        assertEquals("../../x/y.txt", relative);
        assertEquals(file, PathUtils2.resolvePath(relative, base, false));
        // A path below the base needs no .. and comes back as d/e.
        assertEquals("d/e", PathUtils2.relativePath(base + "/d/e", base, true));
    }
}
