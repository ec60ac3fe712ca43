/*
 * Wizard page that reports files which failed to copy during installation. reset() walks every
 * product of the installer, gathers each product's file errors into one text block and the names
 * of the products that had errors. With no errors it schedules a call to the host step sequence's
 * onEnter for this page; otherwise it adds a heading and a scrollable error list to the panel.
 * close() removes everything from the panel, so the next reset starts from an empty panel.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class FileCopyCheckPage extends WizardScreen {

	private final JComponent panel;

	public FileCopyCheckPage() {
		JPanel tmp = new JPanel();
		tmp.setOpaque(false);
		tmp.setLayout(new BorderLayout());
		panel = tmp;
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Checking File Creation";
	}

	public String getDescription2() {
		return "Checking any file is not copied normally...";
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void reset() {
		ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
		ProductContext[] products = installer.getProducts();
		// A null product array is treated as having no products, so the page reports no errors.
		int size = products == null ? 0 : products.length;
		String newLine = System.getProperty("line.separator");

		StringBuffer txt = new StringBuffer(256);
		ProductContext product = null;
		ComponentSettings opt = null;
		// Product names are joined with ", ", for example "A, B" when products A and B both have
		// file errors.
		StringBuffer prods = new StringBuffer(20);
		FileError[] errs = null;
		FileError err = null;
		int errCount = 0;

		for (int i = 0; i < size; i++) {
			product = products[i];
			opt = product.getSettings();
			errs = opt.getFileErrors();
			errCount = errs == null ? 0 : errs.length;

			if (errCount > 0) {
				if (prods.length() > 0)
					prods.append(", ");

				prods.append(product.getName());

				for (int j = 0; j < errCount; j++) {
					err = errs[j];
					txt.append(err.error.toString());
					// Each error is written as its error text, the file's absolute path on the
					// next line, then a blank line separating it from the next error.
					txt.append(newLine).append(err.file.getAbsolutePath()).append(newLine).append(newLine);
				}
			}
		}

		if (txt.length() == 0) {
			// Nothing was collected, so no error view is built; the host call is queued on the
			// event thread and runs after reset returns.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					StepSequence host = getHost(FileCopyCheckPage.this);
					host.onEnter(FileCopyCheckPage.this);
				}
			});
		} else {
			JComponent comp = null;

			comp = new JTextArea(txt.toString());
			comp.setFont(UIManager.getFont("Label.font"));
			((JTextArea) comp).setOpaque(false);

			JTextArea topInfo = SwingUtils.createTextArea();
			topInfo.setText("Failed to copy the following file(s) for " + prods.toString() + ":");

			// Components are added without removing earlier ones; close() is what clears them
			// between visits.
			panel.add(topInfo, BorderLayout.NORTH);

			JScrollPane scroller = new JScrollPane(comp);
			panel.add(scroller, BorderLayout.CENTER);
		}
	}

	public void close() {
		panel.removeAll();
	}

	public boolean isModified() {
		// Always returns false, after telling the user the process cannot be cancelled, with the
		// installer name as the dialog title.
		Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), "Cannot cancel the process", InstallerContext2.getInstance().getInstaller().getName(), 2);
		return false;
	}

	public boolean isVisibleState() {
		return true;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Static access to the page's context, used by the queued task in reset.
	 */
	public static StepSequence getHost(FileCopyCheckPage comp) {
		return comp.getContext();
	}

}
