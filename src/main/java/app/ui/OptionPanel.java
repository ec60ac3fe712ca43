package app.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The path chooser of a product page: shows the folder a product goes into, lets the user change
 * it, and shows an error beside it when the page rejects the folder.
 */
public abstract class OptionPanel {

	public abstract Component getComponent();

	/**
	 * The component that takes the path, which gets the focus when the path is rejected.
	 */
	public abstract Component getFocusComponent();

	public abstract void setPath(String path);

	public abstract String getPath();

	public abstract void setEditable(boolean editable);

	public abstract void showError(String title, String message, Component anchor);

	public abstract void clearError();

	/**
	 * Tells the listener of every change of the path the user makes in the focus component (a text
	 * field or a combo box).
	 */
	public void addListener(final PathChangeListener listener) {
		Component field = getFocusComponent();
		if (field instanceof JTextComponent) {
			((JTextComponent) field).getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					listener.onPathChanged(OptionPanel.this);
				}

				public void removeUpdate(DocumentEvent e) {
					listener.onPathChanged(OptionPanel.this);
				}

				public void changedUpdate(DocumentEvent e) {
					listener.onPathChanged(OptionPanel.this);
				}
			});
		} else if (field instanceof JComboBox) {
			((JComboBox) field).addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					listener.onPathChanged(OptionPanel.this);
				}
			});
		}
	}

	/**
	 * Shows the folder the product settings hold, when they hold one.
	 */
	public void bindSettings(ComponentSettings settings) {
		String path = settings.getRootPath();
		if (path != null) {
			setPath(path);
		}
	}

	public FileFilter getDirectoryFilter() {
		return new DirectoryFilter();
	}

	/**
	 * Asks the user for a folder, starting at the given path.
	 *
	 * @return the chosen folder, or null when the user cancels or picks no folder
	 */
	public String browse(String path) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (path != null && path.length() > 0) {
			chooser.setCurrentDirectory(new File(path));
		}
		if (chooser.showOpenDialog(getComponent()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (file != null && getDirectoryFilter().accept(file)) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
}
