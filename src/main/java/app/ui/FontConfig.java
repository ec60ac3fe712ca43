package app.ui;

/**
 * Settings of the font check (FontDetector and the system environment check).
 */
public class FontConfig {

    /**
     * Text that every usable font must be able to display.
     */
    public static final String SAMPLE_TEXT = "The quick brown fox jumps over the lazy dog 0123456789";

    /**
     * Font families that are never probed, in plain (unescaped) form. Fonts found at fault on
     * this machine are added to resources/ignorefonts.txt of the install directory instead.
     */
    public static final String[] ignoredFonts = new String[0];

    private FontConfig() {
    }
}
