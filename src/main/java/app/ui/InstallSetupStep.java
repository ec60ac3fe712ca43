package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.vp.platform.installer.action.PostInstallAction;

/**
 * Installs the files of the chosen products with a progress view, then moves on by itself: each
 * product's files are copied as its copy list says, recording the copied files and the failed ones
 * (shown by FileCopyCheckPage), and the product settings are written into the install directory.
 * The products are registered when the installation completes.
 */
public class InstallSetupStep extends WizardScreen {

	private final JComponent panel;
	private final CheckTask progress;

	public InstallSetupStep() {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		CheckTask task = new CheckTask();
		p.add(task.getComponent(), BorderLayout.NORTH);
		progress = task;
		panel = p;
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Installing Products";
	}

	public String getDescription2() {
		return "Please wait while the selected products are installed.";
	}

	public boolean isDirty() {
		return false;
	}

	public void reset() {
		progress.runTask(new Task() {
			{
				setTitle("Installing products...");
			}

			public void execute() {
				try {
					ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
					File installDir = InstallerContext2.getInstance().getInstallDir();
					File resourceDir = new File(installDir, "resources");
					if (!resourceDir.exists()) {
						resourceDir.mkdir();
					}
					ProductContext[] products = installer.getProducts();
					int count = products == null ? 0 : products.length;
					setTotal(count);
					for (int i = 0; i < count; i++) {
						setStatus(products[i].getDisplayName());
						PostInstallAction.copyFiles(products[i], installDir);
						addProgress(1);
					}
					PostInstallAction.saveWorkspaceSettings(installer.getCallback(), installDir);
				} finally {
					getContext().onEnter(InstallSetupStep.this);
				}
			}

			public boolean canExecute() {
				return true;
			}

			public boolean isDone() {
				return false;
			}

			public boolean supportsCancel() {
				return false;
			}
		}, false);
	}

	/**
	 * The installation cannot be cancelled while files are copied.
	 */
	public boolean isModified() {
		if (progress.isBusy()) {
			Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), "Cannot cancel the process",
				InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return super.isModified();
	}

	public boolean isVisibleState() {
		return false;
	}

	public boolean isActive() {
		return false;
	}
}
