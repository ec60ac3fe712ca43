/*
 * Adds mouse-driven row resizing, a popup menu, column-resize notification and saving of row
 * heights to a header-sorting table. Mouse moves set resizeState to hover when the pointer is near
 * the bottom edge of a row; a press in that state switches to resize, drags then change that row's
 * height, and release returns to none. Header drags record the column being resized, and each
 * header release passes its model index and width to every registered DrawListener. The override
 * of setRowHeight(int,int) rebuilds rowHeights on every call, and updateUI relies on it after a
 * look-and-feel change.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A sorting list table with variable-height support.
 */
public class ResizableRowTable extends HeaderSortTable implements ActionCallback {
    /**
     * Values of resizeState; the methods compare against the same literals -1, 0 and 1, so these
     * constants and those literals must stay in step.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_HOVER = 0;
    public static final int STATE_RESIZE = 1;

    /**
     * Lower limit for drag resizing, and the height used when setRowHeight finds a stored height
     * below 1.
     */
    public int minRowHeight = 1;
    /**
     * Height of every row, rebuilt by each setRowHeight(int,int) call; null until the first such
     * call.
     */
    public int[] rowHeights;
    public boolean rowResizeEnabled = false;
    /**
     * Pointer position at the last drag step; it is moved on each drag, so every delta is measured
     * from the previous event.
     */
    public Point dragOrigin;
    public int resizeState;
    /**
     * Row under the pointer at the last mouse move; a resize drag changes this row.
     */
    public int hoverRow;
    public TableColumn resizingColumn = null;
    public int resizingColumnIndex = -1;
    public JPopupMenu popupMenu;
    /**
     * Snapshot made by onCancel, which onConfirm reads, so onCancel has to run before onConfirm.
     */
    private Vector savedRowHeights;
    public Vector columnResizeListeners = new Vector();

    public ResizableRowTable(SortableTableModel model) {
	super(model);
	installListeners();
	installHeaderListeners();
	headerListener.setListener(this);
    }

    public void setRowResizeEnabled(boolean rowResizeEnabled) {
	this.rowResizeEnabled = rowResizeEnabled;
    }

    public boolean isRowResizeEnabled() {
	return rowResizeEnabled;
    }

    public void installHeaderListeners() {
	tableHeader.addMouseListener(new MouseAdapter() {
	    public void mouseReleased(MouseEvent e) {
		commitColumnResize(e);
	    }
	}
);
	tableHeader.addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseDragged(MouseEvent e) {
		updateResizingColumn(e);
	    }
	}
);
    }

    public void installListeners() {
	// Starts with no hover and no resize; since only updateHover sets the hover state and it acts
	// only when rowResizeEnabled is true, resizing cannot begin while that flag is off.
	resizeState = -1;
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		handlePress(e);
	    }

	    public void mouseReleased(MouseEvent e) {
		handleRelease(e);
	    }
	}
);
	addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseMoved(MouseEvent e) {
		updateHover(e);
	    }

	    public void mouseDragged(MouseEvent e) {
		dragResizeRow(e);
	    }
	}
);
    }

    public int getMinRowHeight() {
	return minRowHeight;
    }

    public void setMinRowHeight(int i) {
	minRowHeight = i;
    }

    /** 행 경계 근처에서 크기 조정 커서를 표시합니다. */
    public void updateHover(MouseEvent e) {
	if (rowResizeEnabled) {
	    Point evtPt = e.getPoint();
	    hoverRow = rowAtPoint(evtPt);
	    // rowY sums rows 0 through hoverRow, giving the bottom edge of the hovered row; below the
	    // last row hoverRow is -1, the loop does not run and rowY stays 0.
	    int rowY = 0;
	    for (int i = 0; i < hoverRow + 1; i++) {
		rowY += getRowHeight(i);
	    }
	    int fudge = 4; // for slop
	    // Only the bottom four pixels of a row match, because a pointer below the edge already
	    // lies in the next row; with 16 px rows and y = 30, hoverRow is 1, rowY is 32 and 30 is
	    // within 28 to 36, so the hover state is set.
	    if ((evtPt.y >= rowY - fudge) && (evtPt.y <= rowY + fudge)) {
		resizeState = 0;
		setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	    } else {
		resizeState = -1;
		setCursor(Cursor.getDefaultCursor());
	    }
	}
    }

    /** 헤더에서 크기가 조정되는 열을 기록합니다. */
    public void updateResizingColumn(MouseEvent e) {
	// getResizingColumn is null while a header drag moves a column instead of resizing it, and the
	// index is then reset to -1.
	resizingColumn = getTableHeader().getResizingColumn();
	if (resizingColumn != null) {
	    resizingColumnIndex = resizingColumn.getModelIndex();
	} else {
	    resizingColumnIndex = -1;
	}
    }

    /** 행 경계에서 누르면 행 크기 조정을 시작합니다. */
    public void handlePress(MouseEvent e) {
	// Selection and popup handling run before the resize check, so a press on a row edge still
	// updates the selection.
	updateSelectionOnPress(e);
	maybeShowPopup(e);
	if (resizeState == 0) {
	    dragOrigin = e.getPoint();
	    resizeState = 1;
	    // Any open cell edit is stopped before the row begins to resize.
	    if (isEditing()) {
		CellEditor tce = getCellEditor();
		if (tce != null) {
		    tce.stopCellEditing();
		}
	    }
	}
    }

    public void dragResizeRow(MouseEvent e) {
	if (resizeState == 1) {
	    Point evtPt = e.getPoint();
	    // With height 20 and drag events at y = 40 then y = 46, the delta is 6 and the new height
	    // 26.
	    int yDelta = evtPt.y - dragOrigin.y;
	    dragOrigin = evtPt;
	    int height = getRowHeight(hoverRow) + yDelta;
	    // Heights below the minimum are skipped, but dragOrigin has already moved, so the skipped
	    // movement is not applied later.
	    if (height >= getMinRowHeight()) {
		setRowHeight(hoverRow, height);
	    }
	}
    }

    public void handleRelease(MouseEvent e) {
	// Popup triggers come on press on some platforms and on release on others, so both mouse
	// handlers check for one.
	maybeShowPopup(e);
	resizeState = -1;
    }

    public void maybeShowPopup(MouseEvent e) {
	if (popupMenu != null) {
	    if (e.isPopupTrigger()) {
		if (isEditing()) { // 액션의 사전 처리.
		    CellEditor tce = getCellEditor();
		    if (tce != null) {
			tce.stopCellEditing();
		    }
		}
		popupMenu.show(this, e.getX(), e.getY());
	    }
	}
    }

    public void updateSelectionOnPress(MouseEvent e) {
	java.awt.Point point = e.getPoint();
	int clickRow = rowAtPoint(point);
	int[] metaRows;
	int metaCt;
	if (clickRow < 0) {
	    clearSelection();
	    if (isEditing()) { // 팝업이 표시되기 전에 해당 편집기를 중지합니다.
		getCellEditor().stopCellEditing();
	    }
	} else if (SwingUtilities.isRightMouseButton(e)) {
	    // wipes out any previous selection.
	    metaCt = getSelectedRowCount();
	    // If the clicked row is already among the selected rows the selection is kept; on any
	    // other row only the clicked row becomes selected.
	    if (metaCt == 0) {
		setRowSelectionInterval(clickRow, clickRow);
	    } else {
		metaRows = getSelectedRows();
		boolean found = false;
		for (int i = 0; !found && (i < metaCt); i++) {
		    if (clickRow == metaRows[i]) {
			found = true;
		    }
		}
		if (!found) {
		    setRowSelectionInterval(clickRow, clickRow);
		}
	    }
	}
    }

    /**
     * 메인 var 배열에서 높이를 가져와서 크기를 재조정합니다.
     * 이것은 L & F 변경 하에서 수정합니다.
     */
    public void updateUI() {
	super.updateUI();
	// Only row 0 is set here; the override of setRowHeight(int,int) then re-reads the height of
	// every row and applies each one again.
	if (getRowCount() > 0) {
	    if (rowHeights != null) {
		setRowHeight(0, rowHeights[0]);
	    }
	}
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
	this.popupMenu = popupMenu;
    }

    public JPopupMenu getPopupMenu() {
	return popupMenu;
    }

    /**
     * Reports no point as inside while a row resize is in progress, like contains(int,int).
     */
    public boolean contains(Point p) {
	if (resizeState != ResizableRowTable.STATE_RESIZE) {
	    return super.contains(p);
	}
	return false;
    }

    /* 사이즈를 바꾸는 동안 마우스 이벤트가 길을 잃는 것을 방지합니다. */
    public boolean contains(int x, int y) {
	if (resizeState != ResizableRowTable.STATE_RESIZE) {
	    return super.contains(x, y);
	}
	return false;
    }

    /**
     * 리스너가 이미 존재하지 않는 경우에만 열 크기 조정 리스너를 추가합니다.
     * 크기 조정 열 인덱스와 새 너비가 모든 리스너에게 전달됩니다.
     */
    public void addColumnResizeListener(DrawListener listener) {
	if (columnResizeListeners.indexOf(listener) < 0) {
	    columnResizeListeners.add(listener);
	}
    }

    /** 열 크기 조정 리스너를 제거합니다. */
    public void removeColumnResizeListener(DrawListener listener) {
	columnResizeListeners.remove(listener);
    }

    public void commitColumnResize(MouseEvent e) {
	// resizingColumn is only refreshed by header drags, so a release without a drag reports the
	// column left by the last drag.
	int size = columnResizeListeners.size();
	if (resizingColumn != null) {
	    Object object;
	    for (int i = 0; i < size; i++) {
		object = columnResizeListeners.get(i);
		((DrawListener)object).onResize(resizingColumnIndex,
						resizingColumn.getWidth()
		);
	    }
	}
    }

    /** 각 열의 헤더 렌더러에 주어진 인덱스를 전달합니다. */
    public void updateHeaderRenderers(int viewIndex) {
	TableCellRenderer headerRenderer;
	TableColumn col;
	int colCount = getColumnModel().getColumnCount();
	for (int i = 0; i < colCount; i++) {
	    col = getColumnModel().getColumn(i);
	    headerRenderer = col.getHeaderRenderer();
	    if (headerRenderer instanceof ColumnSelectionHandler) {
		((ColumnSelectionHandler)headerRenderer).setSortColumn(viewIndex);
	    }
	}
    }

    /** 각 행의 값과 현재 행 높이를 저장합니다. */
    public void onCancel() {
	savedRowHeights = new Vector();
	int size = getRowCount();
	for (int i = 0; i < size; i++) {
	    // Each row is stored as an ArrayWrapper of its cell values, with its height in the index
	    // slot, so onConfirm can find it by content.
	    Object[] data = new Object[getColumnCount()];
	    int colSize = data.length;
	    for (int j = 0; j < colSize; j++) {
		data[j] = getValueAt(i, j);
	    }
	    ArrayWrapper rowData = new ArrayWrapper(data);
	    rowData.setIndex(getRowHeight(i));
	    savedRowHeights.add(rowData);
	}
    }

    /** 저장된 값과 일치하는 행에 저장된 높이를 다시 적용합니다. */
    public void onConfirm() {
	int size = getRowCount();
	ArrayWrapper rowData, matchingRow;
	int indexOf;
	for (int i = 0; i < size; i++) {
	    Object[] data = new Object[getColumnCount()];
	    int colSize = data.length;
	    for (int j = 0; j < colSize; j++) {
		data[j] = getValueAt(i, j);
	    }
	    rowData = new ArrayWrapper(data);
	    // rows are matched by their values, not by position
	    indexOf = savedRowHeights.indexOf(rowData);
	    // Rows without a saved match keep their current height; when several saved rows hold equal
	    // values, indexOf returns the first, so every matching row gets that height.
	    if (indexOf >= 0) {
		matchingRow =
		  (ArrayWrapper)savedRowHeights.get(indexOf);
		this.setRowHeight(i, matchingRow.getIndex());
	    }
	}
    }

    public void fitRowHeight(int row) {
	Component comp = null;
	TableCellRenderer renderer = null;
	Object cellValue = null;
	int myHeight = 0;
	int maxHeight = 0;
	int colSize = this.getColumnCount();
	for (int i = 0; i < colSize; i++) {
	    cellValue = this.getValueAt(row, i);
	    renderer = this.getCellRenderer(row, i);
	    comp = renderer.getTableCellRendererComponent(this,
							  cellValue,
							  false,
							  false,
							  row,
							  i
	    );
	    // Each renderer gets the column's width before its preferred size is read, so the height
	    // reflects that width.
	    comp.setSize(this.getColumnModel().getColumn(i).getWidth(),
		 comp.getHeight()
	    );
	    myHeight = comp.getPreferredSize().height;
	    if (myHeight > maxHeight) {
		maxHeight = myHeight;
	    }
	}
	// The row takes the height of its tallest cell.
	setRowHeight(row, maxHeight);
    }

    public void fitAllRowHeights() {
	int size = getRowCount();
	for (int i = 0; i < size; i++) {
	    fitRowHeight(i);
	}
    }

    public void setRowHeight(int rowIndex, int newRowHeight) {
	// The super call comes first, so getRowHeight(rowIndex) already reports the new value when the
	// array is filled.
	super.setRowHeight(rowIndex, newRowHeight);
	// setRowHeight(int) discards per-row heights, so they are saved first
	rowHeights = new int[this.getRowCount()];
	for (int i = 0; i < rowHeights.length; i++) {
	rowHeights[i] = this.getRowHeight(i);
	}
	rowHeights[rowIndex] = newRowHeight;
	// setRowHeight(int) resets every row to 30 px, and the loop below reapplies each stored
	// height; rows of 20, 20, 20 with setRowHeight(1, 35) end as 20, 35, 20.
	this.setRowHeight(30);
	// restore each row, falling back to the minimum height
	for (int i = 0; i < rowHeights.length; i++) {
	int rowHeight = rowHeights[i];
	if (rowHeight < 1) {
	    rowHeight = this.getMinRowHeight();
	    rowHeights[i] = rowHeight;
	}
	super.setRowHeight(i, rowHeight);
	}
    }
}
