/*
 * Builds a titled panel that stacks an existing-install row (a label plus a warning component)
 * above a directory path field. Pressing the path field's action calls browse with the current
 * path and writes any non-null choice back into the field. The path is read, written and enabled
 * only through the PathField, while showError and clearError only show or hide the warning
 * component of the existing-install row. getComponent returns the whole titled panel, and
 * getFocusComponent returns just the text field.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A Panel with a field for choosing a directory
 * 
 * 
 */
public class DirectoryChooserPanel extends OptionPanel {
	
	private final Component directoryPanel;
	private final WarningPanel existingInstallChooser;
	private final PathField directoryField;
	
	public DirectoryChooserPanel(String directoryName, String defaultPath) {
		JComponent basicPanel;
		// First part of panel: A description & install directory chooser
		basicPanel = new UpdateLegendPanel(directoryName + " Directory");
		
		existingInstallChooser = new WarningPanel();
		
		JLabel existingInstallLabel = new JLabel("Install in existing " + directoryName);
		
		JComponent existingInstallCheckBox = existingInstallChooser.getPanel();
		
		JComponent existingInstallPanel = new JPanel(new BorderLayout());
		existingInstallPanel.setOpaque (false);
		existingInstallPanel.add(existingInstallLabel, BorderLayout.WEST);
		existingInstallPanel.add(existingInstallCheckBox, BorderLayout.EAST);
		
		SwingUtils.matchSize(existingInstallLabel, existingInstallCheckBox);
		
		// Declared final so the anonymous listener below can capture it; directoryField holds the
		// same object.
		final PathField dirField;
		
		dirField = new PathField("Directory: ");
		
		dirField.setPath(defaultPath);
		directoryField = dirField;
		directoryField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String choice = browse(dirField.getPath());
				// A null result from browse leaves the current path untouched.
				if (choice != null) {
					dirField.setPath(choice);
				}
			}
		});
		
		// This local shadows the directoryPanel field; the field is set to the outer titled panel
		// at the end of the constructor.
		JComponent directoryPanel = dirField.getComponent();
		
		JPanel comboPanel = new JPanel();
		comboPanel.setOpaque (false);
		comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.Y_AXIS));
		comboPanel.add(existingInstallPanel);
		comboPanel.add(directoryPanel);
		
		basicPanel.add(comboPanel);
		
		this.directoryPanel = basicPanel;
	}
	
	
	public java.awt.Component getComponent() {
		return directoryPanel;
	}
	
	
	public java.awt.Component getFocusComponent() {
		return directoryField.getField();
	}
	

	public void setPath(String path) {
		directoryField.setPath(path);
	}
	

	public String getPath() {
		// Never returns null: when the PathField has no path this gives the empty string.
		return Objects.toString(directoryField.getPath(), "");
	}


	public void setEditable(boolean enabled) {
		// Only the path field is enabled or disabled; the existing-install row keeps its state.
		directoryField.setEnabled(enabled);
	}
	
	/**
	 * @return the PathField object, which is a model for the control that
	 *         allows a directory to be chosen.
	 */
	public final PathField getDirectoryChooser() {
		return directoryField;
	}
	
	/**
	 * Passes the given values to the existing-install option and makes it
	 * visible.
	 */
	public void showError(final String productName, final String typeFilter, Component helpAction) {
		// The values are handed to the warning panel first, so it is filled before it becomes
		// visible.
		existingInstallChooser.setWarning(productName, typeFilter, helpAction);
		existingInstallChooser.getPanel().setVisible(true);
	}
	

	public void clearError() {
		// Only hides the component; the last values given to showError stay in the warning panel
		// until the next call replaces them.
		existingInstallChooser.getPanel().setVisible(false);
	}
	

}
