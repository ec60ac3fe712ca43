package com.vp.platform.installer;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComponent;
import javax.swing.JLabel;

import app.ui.ErrorLog;
import app.ui.FontConfig;
import app.ui.UnicodeUtil;

/**
 * This utility is used for detect whether there is any problem with the font.
 * The available fonts are tested one at a time, skipping the fonts given as arguments.
 * 
 * The output will be
 * 
 * S:FontName
 * when starting to test the font
 * 
 * E:FontName
 * if finished detecting the font
 * 
 * Err:FontName
 * if something goes wrong with the font
 */
public class FontDetector {

    public static final String START = "S:";
    public static final String END = "E:";
    public static final String ERROR = "Err:";

    /**
     * This will test the fonts one by one.
     * 
     * @param _ignoreFonts fonts to skip
     */
	public static void check(String[] _ignoreFonts) {
	    // Turns logging on, so failures while probing a font are recorded in this separate
	    // process.
	    ErrorLog.setRedirected2(true);
		try{
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			String[] fonts = env.getAvailableFontFamilyNames();
            int count = fonts == null ? 0 : fonts.length;
            String fontName;
            JComponent sample = new JLabel("Sample Text.");
            boolean ignore = false;
            int ignoreCount = _ignoreFonts == null ? 0 : _ignoreFonts.length;
            for (int i = 0; i < count; i++) {
                fontName = fonts[i];
                //skip the font(s) that are listed to be ignored
                ignore = false;
                for (int j = 0; !ignore && j < ignoreCount; j++) {
                    // Names are compared in escaped form, matching what START and END lines print,
                    // so skip lists built from that output match again.
                    ignore = UnicodeUtil.escapeUnicode(fontName).equals(_ignoreFonts[j]);
                }
                if (!ignore) {
                    //Start to test the font
                    System.out.println(START + UnicodeUtil.escapeUnicode(fontName));
                    System.out.flush();
                    Font font = new Font(fontName, Font.PLAIN, 12);
                    boolean check = false;
                    //Test by can display up to
                    try {
                        // A result of -1 means every character can be shown; both the sample text
                        // and the font's own name must pass.
                        check = font.canDisplayUpTo(FontConfig.SAMPLE_TEXT) == -1;
                        check &= font.canDisplayUpTo(fontName) == -1;                   
                    } 
                    catch (Throwable t) {
                        ErrorLog.error(t);
                    }
                    //Test by getting string bound of the font
                    if (!check 
                        || sample.getFontMetrics(font).getStringBounds(FontConfig.SAMPLE_TEXT, null) == null
                        || sample.getFontMetrics(font).getStringBounds(fontName, null) == null) {
                        // This ERROR line carries the raw name, not the escaped one used in START
                        // and END.
                        System.out.println(ERROR + fontName);
                        System.out.flush();
                    }
                    else {
                        // Setting and repainting the font exercises it once more before END is
                        // reported.
                        sample.setFont(font);
                        sample.repaint();
                        System.out.println(END + UnicodeUtil.escapeUnicode(fontName));
                        System.out.flush();
                    }
                }
            }
		} catch(Exception e){
			ErrorLog.error(e);
			// Exit code -1 on an unexpected failure and 0 otherwise; the parent treats only 0 as
			// success.
			System.exit(-1);
		}
		System.exit(0);
	}

	/**
	 * The result is not used by the caller shown; calling it still loads the local font list in
	 * the caller's own process.
	 */
	public static final int evaluateFontCount() {
	    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    String[] fonts = env.getAvailableFontFamilyNames();
	    return (fonts == null ? 0 : fonts.length);
	}
	
    public static void main(String[] args) {
        check(args);
    }
}
