package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page listing the files the update will download and those it will remove. The files the
 * server added are taken into the download unless they are excluded. With nothing to do the page
 * passes on, so the next page tells that there are no updates.
 */
public class UpdateDownloadPage extends WizardScreen {

	private final Component panel;
	private final JList fileList;

	public UpdateDownloadPage() {
		JTextArea label = SwingUtils.createTextArea();
		label.setText("The following file(s) will be downloaded from the server or removed. Click \"Next\" to update.");
		JList list = new JList();
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(label, BorderLayout.NORTH);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		this.panel = panel;
		this.fileList = list;
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Updates";
	}

	public String getDescription2() {
		return "Files to update.";
	}

	public boolean isDirty() {
		return false;
	}

	public void reset() {
		super.reset();
		InstallContext2 context = InstallerContext2.getInstance().getWizard();
		Item[] updated = context.getUpdatedItems();
		Item[] added = context.getAddedItems();
		Item[] removed = context.getRemovedItems();

		Collection items = new ArrayList();
		for (int i = 0, n = updated == null ? 0 : updated.length; i < n; i++) {
			items.add(updated[i]);
		}
		for (int i = 0, n = added == null ? 0 : added.length; i < n; i++) {
			if (!added[i].isExcluded()) {
				items.add(added[i]);
			}
		}
		context.setUpdated(items.size() > 0 ? (Item[]) items.toArray(new Item[items.size()]) : null);
		context.setAdded(null);

		DefaultListModel model = new DefaultListModel();
		for (Iterator itr = items.iterator(); itr.hasNext();) {
			model.addElement(((Item) itr.next()).getPath());
		}
		for (int i = 0, n = removed == null ? 0 : removed.length; i < n; i++) {
			model.addElement(removed[i].getPath() + " (remove)");
		}
		fileList.setModel(model);
		if (model.getSize() == 0) {
			getContext().onEnter(this);
		}
	}

	public boolean isActive() {
		return false;
	}
}
