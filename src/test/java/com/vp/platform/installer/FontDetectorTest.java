package com.vp.platform.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.UnicodeUtil;

public class FontDetectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The font probe reports the start of each font and then its end or its failure, and leaves
     * out the fonts it is told to skip (named as it prints them).
     */
    @Test
    public void reportsEveryFontButTheSkippedOnes() throws Exception {
        String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        String skipped = UnicodeUtil.escapeUnicode(fonts[0]);
        String out = SuiteRun.run(tmp.newFolder("cwd"), FontDetector.class.getName(), new String[0], skipped);

        String[] lines = out.split("\n");
        int started = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(FontDetector.START)) {
                started++;
                String name = lines[i].substring(FontDetector.START.length());
                assertFalse(name.equals(skipped));
                String result = lines[i + 1];
                assertTrue(result, result.equals(FontDetector.END + name) || result.startsWith(FontDetector.ERROR));
            }
        }
        assertEquals(fonts.length - 1, started);
    }
}
