package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A row for choosing one product's licence key file: a labelled path field whose browse button
 * opens a file chooser for key files of the given extension (any file when the extension is
 * null). The row starts with the licence file the product already has.
 */
public class LicenseRow {
	private final PathField pathField;

	public LicenseRow(ComponentSettings settings, String extension) {
		this(settings, extension, settings.getProduct().getDisplayName() + " License Key: ", true);
	}

	/**
	 * @param labelled false when the caller shows the title itself, around the row
	 */
	public LicenseRow(ComponentSettings settings, String extension, String title, boolean labelled) {
		PathField field = new PathField(labelled ? title : "");
		if (extension == null) {
			field.addActionListener(new FileChooserAction(field, JFileChooser.FILES_ONLY));
		} else {
			field.addActionListener(new FileChooserAction(field,
				new ExtensionFileFilter(extension.startsWith(".") ? extension.substring(1) : extension, title)));
		}
		pathField = field;
		setFile(settings.getLicenseFile());
	}

	public Component getComponent() {
		return pathField.getComponent();
	}

	/**
	 * The path field of the row, for rows that check their entry as it is typed.
	 */
	protected final PathField getPathField() {
		return pathField;
	}

	public void setEnabled(boolean enabled) {
		pathField.setEnabled(enabled);
	}

	public void setFile(File file) {
		pathField.setPath(file == null ? "" : file.getAbsolutePath());
	}

	/**
	 * The chosen file, or null when the field is empty.
	 */
	public File getFile() {
		String path = pathField.getPath();
		return path == null || path.trim().length() == 0 ? null : new File(path.trim());
	}
}
