/*
 * Keeps a combo box of file filters in step with a FileChooserDialog and pushes the user's choice
 * back to it. rebuildModel wraps each choosable filter of the dialog in a DelegatingFileFilter. In
 * directories-only mode it instead offers only the dialog's filter listener, and only when its
 * property listener is active; otherwise the list is empty. A property listener on the dialog
 * rebuilds the model and reselects the current filter whenever the filter or the filter list
 * changes. Action events that carry modifiers, focus loss and the Enter key all route through
 * applySelection, which sets the dialog's filter from the selected wrapper.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.filechooser.FileFilter;

public class FileFilterComboBox extends JComboBox {
		
		
	private final FileChooserDialog source;
	
	
	public FileFilterComboBox(FileChooserDialog fcp) {
		source = fcp;

		setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value,
		                int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value,
							index, isSelected, isSelected);
					// Entries that are FileFilters are shown by their description rather than
					// their toString; other values keep the default text.
					if(value != null && value instanceof FileFilter)
						this.setText(((FileFilter)value).getDescription());
					return this;
				}
		});
		
		rebuildModel();
		
		installListeners();
	}

	private void rebuildModel() {
		if(source.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY)
		{
			if(source.isPropertyListenerActive())
			{
				// With the listener active, the list has exactly one entry, which wraps the
				// dialog's filter listener.
				DelegatingFileFilter[] nfa = {new DelegatingFileFilter(source.getFileFilterListener())};
				setModel(new DefaultComboBoxModel(nfa));
			}
			else
				setModel(new DefaultComboBoxModel());
		}
		else
		{
			// Each choosable filter becomes one wrapper in the same order; an empty array gives an
			// empty model.
			FileFilter[] fa = source.getChoosableFileFilters();
			int count = fa.length;
			DelegatingFileFilter[] na = new DelegatingFileFilter[count];
			for(int i=0; i<count; i++)
			{
				FileFilter f = fa[i];
				na[i] = new DelegatingFileFilter(f);
			}
			setModel(new DefaultComboBoxModel(na));
		}
	}
	
	private void installListeners() {
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent source) {
				int modifiers = source.getModifiers();
				// Only action events that carry modifier flags apply the selection; events with
				// none leave the dialog's filter as it is.
				if(modifiers != 0)
					applySelection();
			}});

		this.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent source) {
				applySelection();
			}

			public void focusGained(FocusEvent e) {
			}});
		
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent source) {
				if(source.getKeyCode() == KeyEvent.VK_ENTER)
					applySelection();
			}

			});

		source.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String name = evt.getPropertyName();
				if(JFileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(name) ||
						JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY.equals(name)) {
					rebuildModel();
					// Unless the combo box is editable, this selection takes effect only when an
					// entry in the rebuilt model equals the new wrapper.
					DelegatingFileFilter nf = new DelegatingFileFilter(source.getFileFilter());
					setSelectedItem(nf);
				}
			}});
	}

	private void applySelection() {
		Object item = getSelectedItem();
		// The model only ever holds DelegatingFileFilter entries from rebuildModel, so the cast
		// holds; a null selection, as with an empty model, clears the dialog's filter.
		if(item != null)
		{
			FileFilter f = ((DelegatingFileFilter)item).getDelegate();
			source.setFileFilter(f);
		}
		else
			source.setFileFilter((FileFilter)null);
	}

	public void selectFirstIfEmpty() {
		// Selects the first entry only when nothing is selected and the list is non-empty.
		if(getSelectedItem() == null && getModel().getSize() > 0)
			setSelectedIndex(0);
	}
}
