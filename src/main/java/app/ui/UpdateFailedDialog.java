/*
 * A wizard screen titled "Download Failed" that names the installer, says some update files could
 * not be downloaded, and lists their names. The panel is built once in the constructor. Each reset
 * reloads the names from the wizard's failed files; when there are none it calls the context's
 * onEnter with this screen instead of filling the list.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UpdateFailedDialog extends CompletionScreen {
	private final Component contentPanel ;
	private final JList fileList  ;

	public UpdateFailedDialog() {
		super( "Failed to download update file", null, false );
		JTextArea label = SwingUtils.createTextArea();
		label.setText( InstallerContext2.getInstance().getInstaller().getName() + " was not able to download the following update file(s). Please try update the software with other update server." );
		JList topic = new JList();
		JPanel panel = new JPanel( new BorderLayout() );
		panel.add( label, BorderLayout.NORTH );
		panel.add( new JScrollPane(topic), BorderLayout.CENTER );
		this.contentPanel = panel;
		this.fileList = topic;
	}
	
	public String getTitle() {
		return "Download Failed";
	}
	
	public Component getComponent() {
		return contentPanel;
	}
	
	/**
	 * Lists the files that failed, or skips the screen when none did.
	 */
	public void reset() {
		super.reset();
		loadFailedFiles();
	}
	
	public void loadFailedFiles() {
		ResourceContent[] files = InstallerContext2.getInstance().getWizard().getFailedFiles();
		// A null array counts as no failures, so null and an empty array both lead to onEnter.
		// Three failed files put three names into a new list model, which replaces the previous
		// one.
		int count = files==null? 0: files.length;
		if( count == 0 ) {
			getContext().onEnter( this );

		} else {
			DefaultListModel list = new DefaultListModel();
			for( int i=0; i<count; i++ ) {
				list.addElement( files[i].getName() );
			}
			this.fileList.setModel( list );
		}
	}
}
