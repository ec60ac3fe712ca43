/*
 * Opens a modal DialogWindow holding a ProgressDialog, with mode 1 for open events and 0 for close
 * events. When the window is closing, an active menu host is reset, which cancels the task and
 * closes the dialog.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogLauncher implements PanelListener {
	public void onOpen(Component invoker, MenuHost menuHost, ActivatableAction action) {
		show(1, invoker, menuHost, action);
	}
	
	public void onClose(Component invoker, MenuHost menuHost, ActivatableAction action) {
		show(0, invoker, menuHost, action);
	}
	
	public void show(int dialogMode, Component invoker, MenuHost menuHost, ActivatableAction action) {
		DialogWindow dialog = DialogWindow.createDialogModal(invoker, true, 4);
		// A null dialog means nothing is shown.
		if (dialog != null) {
			final ProgressDialog progressDialog = new ProgressDialog(menuHost, dialogMode, action);
			dialog.setContent(progressDialog);
			dialog.pack();
			dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					// Only an active host is reset; an inactive one is left as it is.
					if (menuHost.isActive()) {
						menuHost.reset();
					}
				}
			});
			dialog.showDialog();
		}
	}
}
