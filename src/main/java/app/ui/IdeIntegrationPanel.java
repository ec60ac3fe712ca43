/*
 * Wizard screen shown while IDE integration finishes: it holds an empty transparent panel, reports
 * no dirty, visible, active or empty state, and on reset re-enters itself through the wizard
 * context. isModified shows a warning that the process cannot be cancelled and returns false.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IdeIntegrationPanel extends WizardScreen {

	private final JComponent panel;
	
	public IdeIntegrationPanel() {
		super();
		
		JPanel temp = new JPanel();
		temp.setOpaque(false);
		temp.setLayout(new BorderLayout());
		panel = temp;
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Finalizing IDE integration";
	}

	public String getDescription2() {
		return "Please wait, may process few minutes especially for SDE or DBVA for Visual Studio.";
	}

	public boolean isDirty() {
		return false;
	}
	
	public void reset() {
		// Defers onEnter until the current event has been processed instead of re-entering from
		// inside reset.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getContext().onEnter(IdeIntegrationPanel.this);
			}
		});
	}

	public void close() {
		// Clears the panel's children; the panel itself is kept and returned again by
		// getComponent.
		panel.removeAll();
	}
	
	public boolean isModified() {
		Dialogs.showMessageDialog(
			SwingUtilities.getRoot(getComponent()), 
			"Cannot cancel the process", 
			InstallerContext2.getInstance().getInstaller().getName(), 
			JOptionPane.WARNING_MESSAGE
		);
		return false;
	}

	public boolean isVisibleState() {
		return false;
	}	
	
	public boolean isActive() {
		return false;
	}
	
	public boolean isReadOnly() {
		return false;
	}
	
	public boolean isEmpty() {
		return false;
	}
	
}
