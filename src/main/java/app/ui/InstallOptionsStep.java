/*
 * Works as a wizard step with no visible state of its own: reset gathers the links, a separate
 * thread downloads them while reporting to the CheckTask shown at the top of the panel, and a
 * volatile flag tells isModified whether a download is still running.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Downloads the optional files of the chosen products (their download links) with a progress
 * view, then moves on by itself. With nothing to download it moves straight on. Files that fail
 * to download are listed to the user, and the installation goes on without them.
 */
public class InstallOptionsStep extends WizardScreen {

	private final JComponent panel;
	private final CheckTask progress;
	/**
	 * Set by reset and cleared by the download callbacks, while isModified reads it, possibly from
	 * another thread, hence volatile.
	 */
	private volatile boolean downloading;

	public InstallOptionsStep() {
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
		return "Downloading Optional Files";
	}

	public String getDescription2() {
		return "Please wait while the optional files of the selected products are downloaded.";
	}

	public boolean isDirty() {
		return false;
	}

	public void reset() {
		Collection links = new ArrayList();
		ProductContext[] products = InstallerContext2.getInstance().getInstaller().getActiveProducts();
		int count = products == null ? 0 : products.length;
		for (int i = 0; i < count; i++) {
			ResourceContent[] contents = products[i].getSettings().getDownloadLinks();
			// The length is read once, and a product with null links adds nothing.
			for (int j = 0, n = contents == null ? 0 : contents.length; j < n; j++) {
				links.add(contents[j]);
			}
		}

		if (links.size() == 0) {
			// Moving on is queued on the event thread, so the wizard enters the next step after
			// reset has returned instead of from inside it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getContext().onEnter(InstallOptionsStep.this);
				}
			});
			return;
		}

		downloading = true;
		ResourceContent[] contents = new ResourceContent[links.size()];
		links.toArray(contents);
		new Thread(new Downloader(contents, new UpdateCallback() {
			public CheckTask getUpdater() {
				return progress;
			}

			public ProgressListener getProgressListener() {
				return null;
			}

			public void onDone(ResourceContent[] failed) {
				downloading = false;
				// Each failed file gets a line: for files a and b the message is "Failed to
				// download:\n - a\n - b\n".
				int n = failed == null ? 0 : failed.length;
				if (n > 0) {
					StringBuffer names = new StringBuffer("Failed to download:\n");
					for (int i = 0; i < n; i++) {
						names.append(" - ").append(failed[i].getName()).append("\n");
					}
					Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), names.toString(),
						InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.WARNING_MESSAGE);
				}
				// The step moves on in both cases, so failed files never stop the installation.
				getContext().onEnter(InstallOptionsStep.this);
			}

			public void onCancel() {
				downloading = false;
				getContext().onEnter(InstallOptionsStep.this);
			}
		})).start();
	}

	/**
	 * While downloading, cancelling stops the downloads and the installation goes on without
	 * them.
	 */
	public boolean isModified() {
		// While downloading this always returns false, whatever the answer; a yes only cancels the
		// progress task.
		if (downloading) {
			int result = Dialogs.showConfirmDialog(SwingUtilities.getRoot(getComponent()),
				"Are you sure you want to stop downloading the optional files?",
				InstallerContext2.getInstance().getInstaller().getName(),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (result == JOptionPane.YES_OPTION) {
				progress.cancel();
			}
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
