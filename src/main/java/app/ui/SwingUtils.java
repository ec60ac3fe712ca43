/*
 * Static Swing helpers for the installer's look: applyFontDefaults rewrites the look-and-feel font
 * defaults to plain 11 point and the split pane divider to 3 pixels, and the factories build a
 * read-only wrapping text area, a blue banner label and a Yes/No confirmation. Font changes reach
 * only components whose UI is installed after applyFontDefaults runs, so call it before building
 * windows.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SwingUtils {

	public static final boolean DEBUG = false;
	public static final int PLAIN_STYLE = Font.PLAIN;
	public static final int FONT_SIZE = 11;
	
	public static void applyFontDefaults() {
		UIManager.put("SplitPane.dividerSize", new Integer(3));
		
		applyFontDefault("ToolTip.font");
		applyFontDefault("Table.font");
		applyFontDefault("TextField.font");
		applyFontDefault("TextArea.font");
		applyFontDefault("TextPane.font");
		applyFontDefault("Label.font");
		applyFontDefault("RadioButtonMenuItem.font");
		applyFontDefault("TableHeader.font");
		applyFontDefault("CheckBoxMenuItem.font");
		applyFontDefault("TabbedPane.font");
		applyFontDefault("CheckBox.font");
		applyFontDefault("RadioButton.font");
		applyFontDefault("Button.font");
		applyFontDefault("ComboBox.font");
		applyFontDefault("ToggleButton.font");
		applyFontDefault("PopupMenu.font");
		applyFontDefault("MenuItem.font");
		applyFontDefault("Menu.font");
		applyFontDefault("List.font");
		applyFontDefault("Tree.font");
		
	}
	
	private static void applyFontDefault(String key) {
		Font font = UIManager.getFont(key);
		// Keeps each font's family but forces plain style and size 11; every key must already hold
		// a font, since its name is read here.
		UIManager.put(key, new Font(font.getName(), PLAIN_STYLE, FONT_SIZE));
	}
	
	/**
	 * Gives the component the reference's preferred height while keeping its own preferred width,
	 * and pins minimum, maximum and preferred to that size so layouts cannot stretch it. Example:
	 * component 80x20 and reference 120x26 give 80x26.
	 */
	public static void matchSize(JComponent component, JComponent reference) {
		try {
			Dimension buttonsize = new Dimension(component.getPreferredSize().width, reference.getPreferredSize().height);
			component.setPreferredSize(buttonsize);
			component.setMinimumSize(buttonsize);
			component.setMaximumSize(buttonsize);
		}catch(Exception e) {
			// Any failure is logged with both components rather than thrown.
			ErrorLog.log("failed on fit button size: component: " + component + ", ref component: " + reference);
		}
	}
	
	/**
	 * Builds a non-focusable, non-editable, transparent text area in the label font that wraps at
	 * word boundaries, so it reads as a multi-line label.
	 */
	public static JTextArea createTextArea() {
		JTextArea text = new JTextArea();
		text.setFocusable(false);
		text.setFont(UIManager.getFont("Label.font"));
		text.setOpaque(false);
		text.setEditable(false);
		text.setWrapStyleWord(true);
		text.setLineWrap(true);
		return text;
	}
	
	/**
	* Creates a banner label with the specified text
	*/
	public static JComponent createBanner(String label) {
		JLabel lb = new JLabel(label) {
			public void paintComponent(Graphics g) {
				// supports antialias
				Graphics2D g2d = (Graphics2D) g;
				// Remembers the caller's hint and restores it after painting so the shared
				// Graphics is not left antialiased.
				Object hint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				super.paintComponent(g);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
			}
		};
		
		lb.setOpaque(true);
		lb.setForeground(Color.WHITE);
		lb.setBackground(new Color(43, 135, 206));
		lb.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		Font font = lb.getFont();
		// Scales the default size by 1.7 and truncates, for example 11 becomes 18.7 and then 18.
		int newsize = (int)(font.getSize2D() * 1.7);
		int style = font.getStyle();
		// Keeps the existing style bits and adds bold.
		lb.setFont(new Font("Arial", style | Font.BOLD, newsize));
		return lb;
	}

	/**
	 * Returns true only when the dialog result equals JOptionPane.YES_OPTION; No is the initially
	 * selected option.
	 */
	public static final boolean confirmYesNo(String message, String caption, Component owner) {
		Object yes = new Object() {
			private final int code = 0;
			private final String label = "Yes";
			public boolean equals(Object other) {
				// Matching either the integer code or the label text makes this option equal to an
				// index or a string that names it.
				if(other instanceof Integer && ((Integer)other).intValue() == code) {
					return true;
				}
				if(label.equals(other)) {
					return true;
				}
				return super.equals(other);
			}
			// Non-component options are shown using toString, so this gives the button text.
			public String toString(){return label;}
		};
		Object no = new Object() {
			private final int code = 1;
			private final String label = "No";
			public boolean equals(Object other) {
				if(other instanceof Integer && ((Integer)other).intValue() == code) {
					return true;
				}
				if(label.equals(other)) {
					return true;
				}
				return super.equals(other);
			}
			public String toString(){return label;}
		};
		return Dialogs.showOptionDialog(owner, message, caption, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[]{yes, no}, no) == JOptionPane.YES_OPTION;
	}
	
}
