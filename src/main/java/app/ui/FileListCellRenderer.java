/*
 * Renders a list entry as a file icon beside its path text, reusing this one panel for every cell.
 * Each value is turned into a File: a File is used as is, and a String or any other non-null
 * object is built from its text. Selection picks the label's colors and focus picks its border,
 * both from look-and-feel defaults.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;

public class FileListCellRenderer extends JPanel implements ListCellRenderer {

	private JLabel iconLabel = new JLabel();
	private JLabel textLabel;

	public FileListCellRenderer() {
		iconLabel.setPreferredSize(new Dimension(20, 20));
		textLabel = new JLabel("", JLabel.LEFT);
		textLabel.setOpaque(true);

		// The outer panel is not painted, so only the text label shows selection colors; the icon
		// area shows whatever lies behind it.
		setOpaque(false);
		setBackground(null);
		setLayout(new BorderLayout());
		add(BorderLayout.WEST, iconLabel);
		add(BorderLayout.CENTER, textLabel);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		File file = null;
		// A null value leaves file null and is rendered through the non-existing branch with empty
		// text.
		if (value instanceof String) {
			file = new File(value.toString());
		} else if (value instanceof File) {
			file = (File) value;
		} else if (value != null) {
			file = new File(value.toString());
		}

		Border selectedBorder = null;
		// Checks the list's focus flag for this cell.
		if (cellHasFocus) {
			selectedBorder = UIManager.getBorder("List.focusCellHighlightBorder");
		} else {
			// Unfocused cells get a 1-pixel empty border instead of the focus highlight border.
			selectedBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
		Color bgColor = null;
		Color fgColor = null;

		bgColor = (isSelected) ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("List.background");
		fgColor = (isSelected) ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("List.foreground");
		textLabel.setBorder(selectedBorder);
		textLabel.setBackground(bgColor);
		textLabel.setForeground(fgColor);
		// Existing files get their system icon and path; anything else gets the generic file icon.
		if (file != null && file.exists()) {
			// The icon comes from the platform file system view and the text is the absolute path,
			// so a relative name is shown fully resolved.
			Icon icon = FileSystemView.getFileSystemView().getSystemIcon(file);
			iconLabel.setIcon(icon);
			textLabel.setText(file.getAbsolutePath());
		} else {
			Icon icon = UIManager.getIcon("FileView.fileIcon");
			iconLabel.setIcon(icon);
			// For a missing file the raw value text is shown rather than an absolute path, or
			// empty text when the value is null.
			textLabel.setText(value != null ? value.toString() : "");
		}

		// The same instance is returned for every cell; every call overwrites the previous cell's
		// icon, text, colors and border.
		return this;
	}
}
