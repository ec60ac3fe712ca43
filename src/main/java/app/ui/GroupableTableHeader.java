package app.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {
	/**
	 * Not read in this file; the UI is set directly in the constructor.
	 */
	private static final String UI_CLASS_ID = "GroupableTableHeaderUI";

	public Vector columnGroups = null;

	public GroupableTableHeader(TableColumnModel columnModel) {
		super(columnModel);
		this.setUI(new GroupHeaderUI());
		// Reordering stays off because setReorderingAllowed below ignores its argument.
		this.setReorderingAllowed(false);
	}

	/**
	 * Swaps every column for an EditableTableColumn copy and keeps the order. All columns are read
	 * before any are removed, because removing shifts the model's indexes.
	 */
	public void regroupColumns(TableColumnModel columnModel) {
		int columnCount = columnModel.getColumnCount();
		EditableTableColumn[] shadowColumns = new EditableTableColumn[columnCount];
		TableColumn[] columns = new TableColumn[columnCount];

		for (int i = 0; i < columnCount; i++) {
			columns[i] = columnModel.getColumn(i);

			EditableTableColumn shadowColumn = shadowColumns[i] = new EditableTableColumn();
			shadowColumn.copyFrom(columns[i]);
		}

		for (int i = 0; i < columnCount; i++)
			columnModel.removeColumn(columns[i]);

		for (int i = 0; i < columnCount; i++)
			columnModel.addColumn(shadowColumns[i]);
	}

	/*
	 * Column reordering is always disabled, whatever is passed.
	 */
	public void setReorderingAllowed(boolean allowed) {
		// The field is assigned directly; the superclass setter is never called.
		this.reorderingAllowed = false;
	}

	/**
	 * Adds a column group.
	 */
	public void addColumnGroup(HeaderNode group) {
		// The group list is created on the first add, so it stays null until a group exists.
		if (this.columnGroups == null) {
			this.columnGroups = new Vector();
		}
		this.columnGroups.addElement(group);
	}

	/**
	 * Removes all column groups.
	 */
	public void clearColumnGroups() {
		if ( this.columnGroups != null )
			this.columnGroups.clear();
	}

	/**
	 * Returns an enumeration of the groups found for the column by the first
	 * group that contains it, or null if none does.
	 */
	public Enumeration getColumnGroups(TableColumn column) {
		// Returns null both when there are no groups and when no group contains the column.
		if (this.columnGroups == null) {
			return null;
		}

		Enumeration enumeration = this.columnGroups.elements();
		while (enumeration.hasMoreElements()) {
			HeaderNode columnGroup = (HeaderNode)enumeration.nextElement();

			// The first group that finds a path wins; groups after it are not searched.
			Vector results = columnGroup.findPath(column, new Vector());
			if (results != null)
				return results.elements();
		}

		return null;
	}

	/**
	 * Passes the column model's margin on to every column group.
	 */
	public void adjustColumnMargin() {
		// Without groups there is nothing to update.
		if ( this.columnGroups == null )
			return;

		int margin = this.getColumnModel().getColumnMargin();
		Enumeration enumeration = this.columnGroups.elements();
		while ( enumeration.hasMoreElements() ) {
			HeaderNode group = (HeaderNode)enumeration.nextElement();
			group.setIndent(margin);
		}
	}
}
