/*
 * Wizard screen that performs the update once it is reset. It turns the wizard's updated and
 * removed items into file arrays, then runs work on a background thread: a file copy task, then an
 * update of the registry and product files for every product and its sub-products, then moving the
 * wizard on. The started flag gates cancellation: it is cleared when the update begins, and while
 * it is false isModified refuses to cancel.
 */
package app.ui;

import java.awt.Component;
import java.io.File;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UpdatePage extends WizardScreen {

	private final Component panel;
	private CheckTask progress;
	private boolean started;

	public UpdatePage() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setOpaque(false);
		progress = new CheckTask();
		panel.add(progress.getComponent());
		
		this.panel = panel;
	}

	public Component getComponent() {
		return this.panel;
	}

	public String getTitle() {
		return "Updating";
	}

	public String getDescription2() {
		return "Updating the files.";
	}

	public boolean isDirty() {
		return false;
	}

	/**
	 * prepare is called before the item lists are read. Each updated item's path pair gives the
	 * source in its name and the target in its value, while removed items use only the value.
	 */
	public void reset() {
		super.reset();
		started = true;

		InstallerContext2 ic = InstallerContext2.getInstance();
		InstallContext2 ic2 = ic.getWizard();
		ic2.prepare();

		Item[] items1 = ic2.getUpdatedItems();
		int l1 = items1 == null ? 0 : items1.length;

		Item[] items2 = ic2.getRemovedItems();
		int l2 = items2 == null ? 0 : items2.length;

		File[] deleteFiles = new File[l2];

		for (int i = 0; i < l2; i++) {
			deleteFiles[i] = new File(items2[i].getPathPair().getValue());
		}

		File[] sourceFiles, targetFiles;
		sourceFiles = new File[l1];
		targetFiles = new File[l1];

		for (int i = 0; i < l1; i++) {
			Item item = items1[i];
			sourceFiles[i] = new File(item.getPathPair().getName());
			targetFiles[i] = new File(item.getPathPair().getValue());
		}

		runFileUpdate(sourceFiles, targetFiles, deleteFiles);
	}

	/**
	 * While started is false, a warning is shown and false is returned. Otherwise the base answer
	 * is kept only if the progress task agrees to cancel.
	 */
	public boolean isModified() {
		if (started) {
			boolean changed = super.isModified();

			if (changed) {
				changed = progress.cancel();
			}

			return changed;
		} else {
			Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()),
					"Cannot cancel the process",
					InstallerContext2.getInstance().getInstaller().getName(),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	public boolean isVisibleState() {
		return false;
	}

	public boolean isActive() {
		return false;
	}
	
	public boolean isReadOnly() {
		return this.started;
	}

	private void runFileUpdate(final File[] sourceFiles, final File[] targetFiles, final File[] deleteFiles) {
		started = false;

		getNavigator().notifyCancel();
		// Two updated items and one removed item give a count of 3 and start the thread. With a
		// count of 0, the wizard proceeds at once and no product is visited.
		int count = (sourceFiles == null ? 0 : sourceFiles.length) + (deleteFiles == null ? 0 : deleteFiles.length);
		final UpdatePage context = this;

		if (count > 0) {
			// The work runs off the calling thread in a fixed order: files first, then products,
			// then the step hand-off through getStatusHandler.
			new Thread(new Runnable() {
				public void run() {
					//	file update
					UpdatePage.this.getProgressPanel(context).runTask(new FileCopyTask(UpdatePage.this, sourceFiles, targetFiles, deleteFiles), true);

					//	product update
					ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
					ProductContext[] instances = installer.getProducts();
					int length = instances == null ? 0 : instances.length;

					for (int i = 0; i < length; i++) {
						updateProduct(instances[i]);
					}

					//	proceed
					UpdatePage.this.getStatusHandler(context).onEnter(context);
				}

				// The registry is updated for every product visited. Only products with product
				// info get their files updated and have their sub-products visited, recursively.
				private void updateProduct(ProductContext context) {
					ErrorLog.log("Updating Product: " + context.getSettings().hasProductInfo() + ", " + context.getDisplayName());

					//	update registry
					RegistryStep.update(context);


					if (context.getSettings().hasProductInfo()) {
						if (context instanceof DataView) {
							//	update product files
							getProgressPanel(UpdatePage.this).runTask(new ProductFileUpdateTask(UpdatePage.this, (DataView) context), true);
						}

						//	sub-product
						Iterator i = context.getSettings().iterateProducts();

						if (i != null) {
							while (i.hasNext()) {
								updateProduct((ProductContext) i.next());
							}
						}
					}
				}
			}).start();
		} else {
			getContext().onEnter(this);
		}
	}

	/**
	 * Static accessors through which the anonymous Runnable reads this page's progress panel and
	 * step sequence.
	 */
	public static CheckTask getProgressPanel(UpdatePage page) {
		return page.progress;
	}

	public static StepSequence getStatusHandler(UpdatePage page) {
		return page.getContext();
	}
}
