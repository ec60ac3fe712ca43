package userlanguage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageControllerTest {
    /** Keys are the English texts, so English comes back as it is, with its arguments filled in. */
    @Test
    public void returnsTheEnglishText() {
        LanguageController lc = LanguageController.instance();
        assertEquals("Custom Colors", lc.getString("Custom Colors"));
        assertEquals("Cannot rename a.txt", lc.getString("Cannot rename {0}", new Object[] { "a.txt" }));
    }
}
