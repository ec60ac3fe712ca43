/*
 * Edits a table cell as a text field placed to the right of an icon label inside a panel. For a
 * FileLocation value, the field starts with the location's name, or the file's display name when
 * that name is null or empty. In that case the label shows the file's icon. The field selects all
 * its text when it gains focus and commits the edit when focus leaves. The up and down keys move
 * the caret to the start or end instead of leaving the field.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class FavoriteCellEditor extends DefaultCellEditor
{
	public static final String editorName = "FavoriteFolderEditor";
	
	/* GUI */
	private JPanel editorPanel;
	private JLabel iconLabel;

	public FavoriteCellEditor ()
	{
		super(new JTextField());
		final JTextField component = (JTextField)getComponent();
		
		component.setName(editorName);
		component.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				((JTextField)evt.getComponent()).selectAll();
			}
			
			public void focusLost(FocusEvent evt)
			{
				// Losing focus commits rather than cancels, so clicking elsewhere keeps the typed
				// text.
				stopCellEditing();
			}
		});		
		
		component.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent evt)
			{
				final int keyCode = evt.getKeyCode();
				final JTextField component = (JTextField)evt.getComponent();				

				if (keyCode == KeyEvent.VK_UP)
				{
					// Consuming the event keeps it from the key bindings of enclosing components
					// such as the table, which would otherwise move to another row.
					evt.consume();
					component.setSelectionStart(0);
					component.setSelectionEnd(0);
				}
				else if (keyCode == KeyEvent.VK_DOWN)
				{
					evt.consume();
					// Setting the start past the current end also moves the end, so this leaves a
					// caret after the last character.
					component.setSelectionStart(component.getText().length());
				}

			}
			public void keyReleased(KeyEvent evt) {}
			public void keyTyped(KeyEvent evt) {}			
		});
		
		
		iconLabel = new JLabel();
		editorPanel = new JPanel();
		// Outside Mac OS X the panel gets a 1-pixel gap between icon and field and a 1-pixel empty
		// border. On Mac OS X it gets neither.
		if (!ProcessLauncher.isMacOsX())
		{
			editorPanel.setLayout(new BorderLayout(1,0));
			editorPanel.setBorder(new EmptyBorder(1,1,1,1));
		}
		else
			editorPanel.setLayout(new BorderLayout());			
	}
	
	public boolean isCellEditable(EventObject event)
	{
		// A null event, as JTable.editCellAt(row, column) passes, never starts editing. A real
		// event falls back to the default click-count rule.
		if (event != null)
			return super.isCellEditable(event);
		
		return false;
	}
	
	public Component getTableCellEditorComponent(
		final JTable table, 
		Object value, 
		boolean isSelected, 
		int row, 
		int column)
	{
		// A component passed in as value is returned as it is.
		if (value instanceof Component)
			return (Component)value;
		
		Icon icon = null;
		
		if (value instanceof FileLocation)
		{
			final FileLocation item = (FileLocation)value;
			final File file = item.getFile();
			String name = item.getName();
			if (name == null || name.length() == 0)
				name = FileViewHelper.getFileName(file);
			// From here on the superclass sees the chosen name string rather than the
			// FileLocation.
			value = name;

			icon = FileViewHelper.getFileIcon(file);
		}
		
		final JTextField editor = (JTextField)super.getTableCellEditorComponent(
			table, value, isSelected, row, column);
		// Focus is requested later on the event thread, after the table has added and shown the
		// panel. Until then the field cannot take focus.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				editor.requestFocus();
			}
			
		});
		
		// A null icon leaves whatever icon the label already holds.
		if (icon != null)
			iconLabel.setIcon(icon);

		// The same panel, label and field serve every edit, so they are emptied and re-added each
		// time.
		editorPanel.removeAll();
		editorPanel.add(iconLabel, BorderLayout.WEST);
		editorPanel.add(editor, BorderLayout.CENTER);		

		return editorPanel;
	}
}
