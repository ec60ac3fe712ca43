package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
	private final DirectoryField directoryField;
	
	public DirectoryChooserPanel(String directoryName, String defaultPath) {
		JComponent basicPanel;
		// First part of panel: A description & install directory chooser
		basicPanel = new UpdateLegendPanel(directoryName + " Directory");
		
		existingInstallChooser = new DefaultWarningPanel();
		
		JLabel existingInstallLabel = new JLabel("Install in existing " + directoryName);
		
		JComponent existingInstallCheckBox = existingInstallChooser.getPanel();
		
		JComponent existingInstallPanel = new JPanel(new BorderLayout());
		existingInstallPanel.setOpaque (false);
		existingInstallPanel.add(existingInstallLabel, BorderLayout.WEST);
		existingInstallPanel.add(existingInstallCheckBox, BorderLayout.EAST);
		
		SwingUtils.matchSize(existingInstallLabel, existingInstallCheckBox);
		
		final DirectoryField dirField;
		
		dirField = new DirectoryField("Directory: ");
		
		dirField.setPath(defaultPath);
		directoryField = dirField;
		directoryField.setFilter(getDirectoryFilter());
		directoryField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String choice = browse(dirField.getDirectory());
				if (choice != null) {
					dirField.setPath(choice);
				}
			}
		});
		
		JComponent directoryPanel = dirField.getPanel();
		
		JPanel comboPanel = new JPanel();
		comboPanel.setOpaque (false);
		comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.Y_AXIS));
		comboPanel.add(existingInstallPanel);
		comboPanel.add(directoryPanel);
		
		basicPanel.add(comboPanel);
		
		this.directoryPanel = basicPanel;
	}
	
	
	public java.awt.Component getPanel() {
		return directoryPanel;
	}
	
	
	public java.awt.Component getDirectoryField() {
		return directoryField.getComponent();
	}
	

	public void setDirectory(String path) {
		directoryField.setPath(path);
	}
	

	public String getDirectory() {
		return directoryField.getDirectory();
	}


	public void setDirectoryEnabled(boolean enabled) {
		directoryField.setEditable(enabled);
	}
	
	/**
	 * @return the DirectoryField object, which is a model for the control that
	 *         allows a directory to be chosen.
	 */
	public final DirectoryField getDirectoryChooser() {
		return directoryField;
	}
	
	/**
	 * Passes the given values to the existing-install option and makes it
	 * visible.
	 */
	public void showExistingInstall(final String productName, final String typeFilter, Component helpAction) {
		existingInstallChooser.setWarning(productName, typeFilter, helpAction);
		existingInstallChooser.getPanel().setVisible(true);
	}
	

	public void hideExistingInstall() {
		existingInstallChooser.getPanel().setVisible(false);
	}
	

}
