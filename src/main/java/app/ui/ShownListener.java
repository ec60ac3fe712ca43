/*
 * When the dialog window is shown, schedules a task on the event queue. The task scrolls the
 * chooser's file list to its selection, then removes the chooser's stored component listener from
 * the window and clears the stored reference.
 */
package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

public class ShownListener extends ComponentAdapter {

	private final FileChooserDialog chooser;
	private final DialogWindow window;
	
	public ShownListener(FileChooserDialog chooser, DialogWindow window) {
		this.chooser = chooser;
		this.window = window;
	}
	
	public void componentShown(ComponentEvent e) {
		// invokeLater runs the scroll after the current show event has been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FileChooserDialog.getFileListOf(chooser).scrollToSelection();
				window.removeComponentListener(
						FileChooserDialog.getComponentListenerOf(chooser));
				FileChooserDialog.setComponentListenerOf(chooser, (ComponentAdapter) null);
			}
		});
	}
	
}
