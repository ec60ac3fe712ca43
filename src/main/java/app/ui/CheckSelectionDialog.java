/*
 * Shows a dialog listing ChildList entries in a two-column table, with a checkbox beside each
 * label. All, None and Inverse buttons sit on the right, and OK and Cancel sit below. Checkboxes
 * and buttons change the selected flag of the ListEntry objects themselves, so the caller reads
 * the choices from its own ChildList and checks getResult to tell OK from Cancel. init must store
 * the list before building the table, because the table model and the selection buttons both read
 * it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A dialog that presents a series of labels each of which has a boolean
 * checkbox associated with it.
 */

public class CheckSelectionDialog extends DialogWindow {
	private JTable table;
	/**
	 * The entries shown and edited; the dialog keeps no other record of the choices.
	 */
	private ChildList selection;

	/**
	 * Create the dialog with an owner frame.
	 */
	public CheckSelectionDialog(Frame parent, String title, boolean isModal,
			ChildList selection) {
		super(parent, title, isModal, 4);
		init(selection);
	}

	/**
	 * Create the dialog with an owner dialog.
	 */
	public CheckSelectionDialog(Dialog parent, String title,
			boolean isModal, ChildList selection) {
		super(parent, title, isModal, 4);
		init(selection);
	}

	public static CheckSelectionDialog create(Component parent, String title,
			boolean isModal, ChildList selection) {
		// Returns null when parent is neither a Frame nor a Dialog.
		CheckSelectionDialog wnd = null;
		if (parent instanceof Frame) {
			wnd = new CheckSelectionDialog((Frame) parent, title, isModal,
					selection);
		} else if (parent instanceof Dialog) {
			wnd = new CheckSelectionDialog((Dialog) parent, title, isModal,
					selection);
		}
		return wnd;
	}

	private void init( ChildList selection ) {
		// Stored before the panels are built because createTable reads it.
		this.selection = selection;
		Container cp = (JComponent) getContentPane();
		((JComponent) cp).setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		cp.setLayout(new BorderLayout());
		cp.add("Center", addCloseHandler());
		cp.add("South", createButtonPanel());
		setSize(600, 300);
	}

	/**
	 * Create the center panel with the table and the selection buttons.
	 */
	private Component addCloseHandler() {
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());

		// createTable also assigns the table field that the selection buttons repaint, and it runs
		// before any button can be pressed.
		jp.add("Center", createTable());
		jp.add("East", getFrameHelper());
		return jp;
	}

	/**
	 * Make the column of selection buttons.
	 */
	private Component getFrameHelper() {
		JPanel jp1 = new JPanel();
		jp1.setLayout (new BoxLayout (jp1, BoxLayout.Y_AXIS));
		jp1.add (clampMaximumSize());
		jp1.add (createNoneButtonPanel());
		jp1.add (createInverseButtonPanel());
		// BorderLayout's East region uses the preferred width, so this fixes the button column at
		// 100 pixels while the layout stretches its height.
		jp1.setPreferredSize ( new Dimension (100, 10));
		return jp1;
	}

	/**
	 * A JPanel with the "All" button.
	 */
	private Component clampMaximumSize() {
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new BorderLayout());
		// Width 2000 lets the button fill the column, while height 30 stops BoxLayout from
		// stretching it down the whole column; the None and Inverse panels use the same limits.
		helpPanel.setMaximumSize(new Dimension(2000, 30));
		helpPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 4, 0));
		JButton helpButton = new JButton("All");
		helpButton.setMnemonic('a');
		helpButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				selectAll();
			}
		});
		helpPanel.add (helpButton);
		return helpPanel;
	}

	private void selectAll( ) {
		// A null array changes nothing. Otherwise every flag is set and the table repainted, since
		// the changes go straight to the entries and no table model event is fired here.
		Toggleable [] kids = selection.toArray ();
		if (kids != null) {
			for (Toggleable kid : kids)
				kid.setActive(true);
			table.repaint();
		}
	}

	private void selectNone( ) {
		Toggleable [] kids = selection.toArray ();
		if (kids != null) {
			for (Toggleable kid : kids)
				kid.setActive(false);
			table.repaint();
		}
	}

	private void invertSelection( ) {
		Toggleable [] kids = selection.toArray ();
		if (kids != null) {
			for (Toggleable kid : kids)
				kid.setActive(!kid.isActive());
			// Each flag is flipped on its own, so a mix of checked and unchecked entries becomes
			// its mirror image.
			table.repaint();
		}
	}

	private Component createNoneButtonPanel() {
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new BorderLayout());
		helpPanel.setMaximumSize(new Dimension(2000, 30));
		helpPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 4, 0));
		JButton helpButton = new JButton("None");
		helpButton.setMnemonic('n');
		helpButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				selectNone();
			}
		});
		helpPanel.add (helpButton);
		return helpPanel;
	}

	private Component createInverseButtonPanel() {
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new BorderLayout());
		helpPanel.setMaximumSize(new Dimension(2000, 30));
		helpPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 4, 0));
		JButton helpButton = new JButton("Inverse");
		helpButton.setMnemonic('i');
		helpButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				invertSelection();
			}
		});
		helpPanel.add (helpButton);
		return helpPanel;
	}

	private Component createTable() {
		SelectionTableModel model = new SelectionTableModel( selection );
		table = new JTable(model);
		table.setShowGrid( false );
		// Without a header only the rows show. Column 0 gets a checkbox renderer and editor so
		// clicks toggle entries, and column 1 shows the labels.
		table.setTableHeader(null);
		// checkbox renderer and editor for the first column
		TableColumnModel cmodel= table.getColumnModel();
		TableColumn aColumn = cmodel.getColumn(0);
		aColumn.setCellRenderer( new CheckBoxCellRenderer() );
		aColumn.setCellEditor( new CheckBoxCellEditor() );

		// label renderer for the second column
		TableColumn lColumn = cmodel.getColumn(1);
		lColumn.setCellRenderer( new LabelCellRenderer() );

		// The checkbox column is capped at 30 pixels and the label column takes any extra width.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		aColumn.setMaxWidth ( 30 );

		JScrollPane pane = new JScrollPane(table);
		JViewport vp = pane.getViewport();
		vp.setOpaque( true );
		// Painting the viewport in the table's colour keeps the empty area below the last row from
		// showing a different background.
		vp.setBackground( table.getBackground ());
		return pane;
	}

	/**
	 * Close the dialog with the OK result.
	 */
	private void accept() {
		// Toggled entries stay changed either way, because edits were applied as they happened.
		setResult(JOptionPane.OK_OPTION);
		dispose();
	}

	private void cancel() {
		setResult(JOptionPane.CANCEL_OPTION);
		dispose();
	}

	/**
	 * Create a button panel.
	 */
	private Component createButtonPanel() {
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JButton ok = new JButton("OK");
		ok.addActionListener( new ActionListener () {
			public void actionPerformed (ActionEvent ae) {
			accept();
		  }
		}  );
		ok.setMnemonic('o');

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener( new ActionListener () {
			public void actionPerformed (ActionEvent ae) {
			cancel();
		  }
		} );
		cancel.setMnemonic('c');


		// Registers both buttons with the DialogWindow base through the ToggleButtons setters.
		setOkButton(ok);
		setCancelButton(cancel);

		p.add(ok);
		p.add(cancel);
		return p;
	}
}
