/*
 * Presents a directory listing as a four-column table whose every cell holds a File, and
 * implements FileListPanel's selection, lookup and editing hooks on the table's selection model. A
 * JList of FileEntry2 objects is rebuilt with each listing so its indices match table rows, and
 * type-ahead search and renames go through it. bindEditor builds the table, its renderers, the
 * name editor, the scroll pane and the layered pane holding the inline field. The table must exist
 * before installKeyBindings and installListeners run, since both dereference it. The adjusting
 * flag silences the selection callback while showFiles moves the selection itself.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.EventObject;
import java.util.HashSet;

import javax.swing.AbstractCellEditor;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Position;

public class FileTablePane extends FileListPanel {
    /**
     * Model column indices. bindEditor looks columns up by these, while other code here uses 0 for
     * the name column directly.
     */
    private static final int SIZE_COLUMN = 1;
    private static final int COLUMN_COUNT = 4;
    private static final int NAME_COLUMN = 0;
    private static final int TYPE_COLUMN = 2;
    private static final int DATE_COLUMN = 3;
    private JScrollPane scrollPane;
    private JTable table;
    /**
     * The FileTableModel the table uses, stored by setTableModel while the table is built. Its
     * file array is the one rendered and edited.
     */
    private FileTableModel model2;
    /**
     * Holds one FileEntry2 per table row, rebuilt in showFiles. It supplies prefix matching for
     * type-ahead and is updated whenever a row's file changes.
     */
    private JList fileList = new JList();

    /**
     * True only while showFiles sets its temporary row-0 selection, so the table's selection
     * listener skips that change.
     */
    private boolean adjusting = false;
    /**
     * Lazily filled caches for the column classes FileTableModel declares, loaded through classOf
     * on first use.
     */
    public static Class stringClass;
    public static Class longClass;

    public FileTablePane(FileChooserDialog parent, FileBrowserPanel panel) {
        super(parent, panel);
        installKeyBindings();
    }

    /**
     * Works on the table's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT bindings, so the table must already
     * have been built by bindEditor.
     */
    private void installKeyBindings() {
        InputMap inputMap = this.table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = this.table.getActionMap();
        Object rename = inputMap.get(KeyStroke.getKeyStroke(
                KeyEvent.VK_F2, 0));
        // F2 keeps its existing action key and display name, but its action becomes a RenameAction
        // on this pane. With no F2 binding or no action, nothing changes.
        if (rename != null) {
            Action action = actionMap.get(rename);
            if (action != null) {
                actionMap.put(rename, new RenameAction(this,
                        (String)action.getValue(Action.NAME)));
            }
        }
        // outside macOS, plain Home/End act like Ctrl+Home/Ctrl+End
        bridge: {
            if (ProcessLauncher.isMacOsX()) {
                break bridge;
            }
            // Each call puts the Ctrl variant's action under the plain keystroke's action key, so
            // the plain key triggers it. The Shift pairs do the same for the Shift versions.
            copyKeyBinding(inputMap, actionMap, KeyStroke.getKeyStroke(
                    KeyEvent.VK_HOME, KeyEvent.CTRL_MASK),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
            copyKeyBinding(inputMap, actionMap, KeyStroke.getKeyStroke(
                    KeyEvent.VK_END, KeyEvent.CTRL_MASK),
                    KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
            copyKeyBinding(inputMap, actionMap, KeyStroke.getKeyStroke(
                    KeyEvent.VK_HOME, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK));
            copyKeyBinding(inputMap, actionMap, KeyStroke.getKeyStroke(
                    KeyEvent.VK_END, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),
                    KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_MASK));
        }
    }

    // binds the action of fromKey to the action key of toKey
    private void copyKeyBinding(InputMap from, ActionMap fromMap,
                                KeyStroke fromKey, KeyStroke toKey) {
        // Without either map nothing is copied.
        if (from == null || fromMap == null) {
            return;
        }
        InputMap inputMap = from;
        ActionMap actionMap = fromMap;
        Object binding = inputMap.get(fromKey);
        Action action = actionMap.get(binding);
        // A fromKey with no binding yields no action, and toKey then keeps its own behavior.
        if (action == null) {
            return;
        }
        // Only the action map changes: toKey's input-map entry stays, and whatever action was
        // registered under its key is overwritten.
        actionMap.put(inputMap.get(toKey), action);
    }

    @Override
    public void installListeners() {
        super.installListeners();
        // Selection changes reach onSelectionChanged except while showFiles has adjusting set.
        this.table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (!FileTablePane.isAdjusting(FileTablePane.this)) {
                            onSelectionChanged(e);
                        }
                    }
                });

        // typed and lastTypedTime persist across key events. They hold the type-ahead prefix and
        // the time of the last key that reached the search.
        this.table.addKeyListener(new KeyListener() {
            private String typed = ""; //$NON-NLS-1$
            private long lastTypedTime = 0L;
            private void handleTyped(KeyEvent e) {
                // Only characters accepted by isValidNameChar go on to a search.
                if (!FileTablePane.forwardKeyTyped(
                        FileTablePane.this, e.getKeyChar())) {
                    return;
                }
                // The list's selection is copied from the table first, because the search start
                // below comes from the list's selected index.
                FileTablePane.getList(FileTablePane.this).setSelectedIndices(
                        FileTablePane.getTable(FileTablePane.this).getSelectedRows());

                JList list = FileTablePane.getList(FileTablePane.this);
                ListModel size = list.getModel();
                // An empty listing, or a key with Alt, Ctrl or Meta held, does no search.
                if (size.getSize() == 0
                    || e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
                    return;
                } else {
                    // type-ahead: keys typed within a second extend the prefix,
                    // otherwise the search restarts after the current row
                    char charAt;
                    long charWidth;
                    int ch;
                    int selectedIndex;

                    int typedStringLength;
                    charAt = e.getKeyChar();
                    charWidth = e.getWhen();
                    // getWhen gives the event time in milliseconds. Typing b then o within a
                    // second searches "bo" from the current row, so that row can still match.
                    // Pressing a twice keeps "a" and starts at the next row, stepping through
                    // names beginning with a. After a pause of a second or more, the search
                    // restarts with the new character after the current row.
                    if (charWidth - lastTypedTime < 1000L) {
                        if (typed.length() != 1 || charAt != this.typed.charAt(0)) {
                            this.typed = new StringBuffer().append(this.typed).append(charAt).toString();
                            selectedIndex = list.getSelectedIndex();
                        } else {
                            this.typed = new StringBuffer().append("").append(charAt).toString();
                            selectedIndex = list.getSelectedIndex() + 1;
                        }
                    } else {
                        this.typed = new StringBuffer().append("").append(charAt).toString();
                        selectedIndex = list.getSelectedIndex() + 1;
                    }
                    lastTypedTime = charWidth;
                    // JList.getNextMatch rejects a start index outside the list, so a start past
                    // the end drops back to 0; for example, start 5 in a five-row list after its
                    // last row. ch records whether the start was inside the list, which makes a
                    // second search from row 0 worth trying.
                    if (selectedIndex >= 0 && selectedIndex < size.getSize()) {
                        ch = 1;
                        typedStringLength = selectedIndex;
                    } else {
                        ch = 0;
                        typedStringLength = 0;
                    }
                    // A match here selects only the table row; the list catches up from the table
                    // on the next key.
                    int nextMatch = list.getNextMatch(typed, typedStringLength, Position.Bias.Forward);
                    if (nextMatch >= 0) {
                        FileTablePane.getTable(FileTablePane.this).setRowSelectionInterval(nextMatch, nextMatch);
                    } else if(ch != 0) {
                        // Retry from the top, and on a hit select the match in both list and
                        // table.
                        ch = list.getNextMatch(this.typed, 0, Position.Bias.Forward);
                        if (ch >= 0) {
                            list.setSelectedIndex(ch);
                            FileTablePane.getTable(FileTablePane.this).setRowSelectionInterval(ch, ch);
                        }
                    }
                }
            }

            public boolean forwardEnter(KeyEvent keyEvent) {
                // Enter is passed to the parent on press, release and typed, and takes no part in
                // type-ahead.
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The event goes to this pane's parent container. Returning true keeps
                    // keyTyped from treating Enter as a search key.
                    FileTablePane.this.getParent().dispatchEvent(
                            keyEvent);
                    return true;
                }
                return false;
            }
            public void keyTyped(KeyEvent keyEvent) {
                if (forwardEnter(keyEvent)) {
                    return;
                }
                this.handleTyped(keyEvent);
            }

            public void keyReleased(KeyEvent keyEvent) {
                forwardEnter(keyEvent);
            }

            public void keyPressed(KeyEvent keyEvent) {
                forwardEnter(keyEvent);
            }
        });
        // The renderer styles cells using table.hasFocus(), so under Aqua the table is repainted
        // on every focus change to redraw the selection in the matching state.
        if (FileViewHelper.isAquaLookAndFeel) {
            this.table.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent focusEvent) {
                    FileTablePane.getTable(FileTablePane.this).repaint();
                }

                public void focusLost(FocusEvent focusEvent) {
                    FileTablePane.getTable(FileTablePane.this).repaint();
                }
            });
        }
    }

    public JComponent getListView() {
        return this.table;
    }

    @Override
    public void bindEditor(InlineEditField field) {
        // The instance initializer runs before this JTable is assigned to the table field, so it
        // reaches the pane through FileTablePane.this, never through that field.
        this.table = new JTable(0, COLUMN_COUNT) {
            {
                configureFocusKeys();
                // Replaces the placeholder model and records it as model2. The table rebuilds its
                // four columns from the new model, so renderers and widths must be set after this
                // line.
                setModel(setTableModel(FileTablePane.this, new FileTableModel(FileTablePane.this)));
                this.setShowHorizontalLines(false);
                this.setShowVerticalLines(false);
                this.setRowMargin(0);
                this.setOpaque(false);

                this.setColumnSelectionAllowed(false);
                this.setRowSelectionAllowed(true);

                // With auto-resize off, columns keep the preferred widths set below (200, 60, 100
                // and 150 pixels), and a narrow view scrolls sideways.
                this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                TableColumnModel columnModel = this.getColumnModel();
                TableColumn column = columnModel.getColumn(NAME_COLUMN);
                // Each column gets its own renderer instance, so state one column sets, such as
                // the size column's right alignment, stays there. The name column's renderer is
                // also handed to the editor for its icon-text gap.
                FileCellRenderer cellRenderer = new FileCellRenderer(FileTablePane.this);
                column.setCellRenderer(cellRenderer);
                column.setPreferredWidth(200);
                column.setCellEditor(new NameCellEditor(cellRenderer));
                TableColumn sizeColumn = columnModel.getColumn(SIZE_COLUMN);
                sizeColumn.setCellRenderer(new FileCellRenderer(FileTablePane.this));
                sizeColumn.setPreferredWidth(60);
                TableColumn typeColumn = columnModel.getColumn(TYPE_COLUMN);
                typeColumn.setCellRenderer(new FileCellRenderer(FileTablePane.this));
                typeColumn.setPreferredWidth(60*2-20);
                TableColumn dateColumn = columnModel.getColumn(DATE_COLUMN);
                dateColumn.setCellRenderer(new FileCellRenderer(FileTablePane.this));
                dateColumn.setPreferredWidth(60*2+30);
                int iconHeight = SwingFileUtils.getSystemIconHeight(FileTablePane.this.model.getFileSystemView());
                // Rows are at least as tall as the system icons, keeping the default height when
                // that is larger.
                this.setRowHeight(Math.max(iconHeight, this.getRowHeight()));
                if (FileViewHelper.isAquaLookAndFeel) {
                    this.getTableHeader().setReorderingAllowed(false);
                    this.setShowGrid(false);
                }
            }

            private void configureFocusKeys() {
                // Plain Tab and Shift+Tab are added to the focus traversal sets, so they move
                // focus out of the table rather than between cells.
                HashSet keys = new HashSet(this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
                keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
                this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
                HashSet backwardKeys = new HashSet(this.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
                backwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
                this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
            }

            public boolean editCellAt(int row, int column, EventObject event) {
                boolean b;
                // Once editing starts the editor component takes focus at once, so typing goes to
                // its text field.
                if ((b = super.editCellAt(row, column, event))) {
                    this.editorComp.requestFocus();
                }
                return b;
            }

            public void changeSelection(int row, int column, boolean toggle, boolean extend) {
                // Outside Aqua a selection change happens only when it targets the name column's
                // view position. Changes aimed at other columns leave the selection as it is.
                if (FileViewHelper.isAquaLookAndFeel) {
                    super.changeSelection(row, column, toggle, extend);
                } else if (column == this.convertColumnIndexToView(0)) {
                    super.changeSelection(row, column, toggle, extend);
                }
            }

            public int columnAtPoint(Point p) {
                // Under Aqua with no editor open, the standard lookup applies. Otherwise a point
                // in the name column counts only within the rendered name's preferred size from
                // the cell's corner. For example, in a 200-pixel column whose rendered name is 120
                // wide, a point 150 pixels in gives -1, so indexAt reports no row there.
                if (FileViewHelper.isAquaLookAndFeel && this.getEditorComponent() == null) {
                    return super.columnAtPoint(p);
                }
                int column = super.columnAtPoint(p);
                if (column == this.convertColumnIndexToView(0)) {
                    int row = this.rowAtPoint(p);
                    if (row >= 0) {
                        TableCellRenderer cellRenderer = this.getCellRenderer(row, column);
                        if (cellRenderer != null) {
                            // The renderer is run unselected only to measure the component it
                            // would paint for this cell.
                            Component component = cellRenderer.getTableCellRendererComponent(this,
                                    this.getValueAt(row, column), false, false, row, column);
                            Rectangle cellRect = this.getCellRect(row, column, false);
                            if (cellRect != null) {
                                cellRect.setSize(component.getPreferredSize());
                                if (!cellRect.contains(p)) {
                                    return -1;
                                }
                            }
                        }
                    }
                }
                return column;
            }
        };
        this.scrollPane = new JScrollPane(this.table);
        JViewport viewPort = this.scrollPane.getViewport();
        // The table is not opaque, so the viewport takes the table's background to show behind and
        // below the rows.
        viewPort.setBackground(this.table.getBackground());
        // Presses on the viewport, including the empty area below the last row, are re-sent to the
        // table.
        viewPort.addMouseListener(new ViewportMouseForwarder(this));
        // One listener watches both scroll bars.
        ScrollFocusSync adjListener = new ScrollFocusSync(this);
        this.scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjListener);
        this.scrollPane.getVerticalScrollBar().addAdjustmentListener(adjListener);
        // The scroll pane sits on layer 0 and the given field on layer 1 above it. JLayeredPane
        // has no layout manager, so ResizeSync sizes the layers when this pane resizes.
        JLayeredPane layeredPane = new JLayeredPane();
        layeredPane.add(this.scrollPane, new Integer(0));
        layeredPane.add(field, new Integer(1));
        this.addComponentListener(new ResizeSync(this, layeredPane));
        this.setLayout(new BorderLayout());
        this.add(layeredPane);
        DragHandler handler = new DragHandler();
        DragSource defaultSource = new DragSource();
        // Drag gestures on the table are recognized with the link action, and the same handler
        // also listens to the drag source.
        defaultSource.createDefaultDragGestureRecognizer(this.table,
                DnDConstants.ACTION_LINK, handler);
        defaultSource.addDragSourceListener(handler);
    }

    @Override
    public void initCallbacks() {
        super.initCallbacks();
        scrollPane.getViewport().addMouseListener(new MouseAdapter() {
            @Override public void mouseReleased(MouseEvent e) {
                handlePopup(e);
            }

            @Override public void mousePressed(MouseEvent e) {
                handlePopup(e);
            }

            private void handlePopup(MouseEvent e) {
                // Press and release both check for the popup trigger, because platforms differ in
                // which of them is the trigger.
                if (e.isPopupTrigger()) {
                    // selectAt runs with the click point before the menu appears, and the menu is
                    // shown at that point in the viewport.
                    selectAt(e.getX(), e.getY());
                    new FileContextMenu(callbacks, model.hasFileViewPanel()).
                            show(getScrollPane(FileTablePane.this).getViewport(), e.getX(), e.getY());
                }
            }
        });
    }

    @Override
    public void showFiles(File[] files) {
        // Setting the array fires no model event, so updateUI is what refreshes the table for the
        // new rows.
        model2.setFiles(files);
        table.updateUI();
        // Selecting row 0 and then clearing leaves no row selected, while
        // DefaultListSelectionModel keeps row 0 as lead and anchor. adjusting hides only the
        // select step from the listener; the clear still reaches it.
        if (table.getRowCount() > 0) {
            adjusting = true;
            table.setRowSelectionInterval(0, 0);
            adjusting = false;
        }
        table.clearSelection();

        // One entry per file in the same order, so list index i and table row i name the same
        // file.
        final FileEntry2[] entries = FileEntry2.createEntries(files, model.getFileSystemView());
        fileList.setModel(new AbstractListModel() {
            @Override public int getSize() {
                return entries.length;
            }

            public Object getElementAt(int index) {
                return entries[index];
            }
        });
    }

    @Override
    public void selectFile(File currentFile) {
        ListSelectionModel lsm = table.getSelectionModel();
        // A null file selects row 0. indexOfFile gives -1 for a file not in the listing, and
        // DefaultListSelectionModel ignores an interval at -1, so the earlier selection stays.
        if (currentFile == null) {
            lsm.clearSelection();
            lsm.setSelectionInterval(0, 0);
        } else {
            int selected = indexOfFile(currentFile);
            lsm.setSelectionInterval(selected, selected);
        }
    }

    @Override
    public void selectFiles(File[] files) {
        ListSelectionModel lsm = table.getSelectionModel();
        // The selection is cleared first, then each found file is added as its own one-row
        // interval. Files not in the listing add nothing, and a null array just leaves the
        // selection cleared.
        lsm.clearSelection();
        if (files != null) {
            for (File file : files) {
                int selected = indexOfFile(file);
                lsm.addSelectionInterval(selected, selected);
            }
        }
    }

    public File getSelectedFile() {
        int index = table.getSelectedRow();
        File[] files = model2.getFiles();
        // With nothing selected getSelectedRow is -1 and the result is null. With several rows
        // selected it returns the first one.
        if (index < 0 || index >= files.length) {
            return null;
        }
        return files[index];
    }

    public File[] getSelectedFiles() {
        return filesOfTable(table);
    }

    public static File[] filesOfTable(JTable table) {
        // Result slots follow the order of getSelectedRows. A row outside the file array leaves
        // its slot null, and a table with another model type gives null instead of an array.
        int[] rows = table.getSelectedRows();
        if (table.getModel() instanceof FileTableModel) {
            File[] all = ((FileTableModel) table.getModel()).getFiles();
            int length = rows.length;
            File[] selected = new File[length];
            for (int i = 0; i < length; i++) {
                int row = rows[i];
                if (row >= 0 && row < all.length) {
                    selected[i] = all[row];
                }
            }
            return selected;
        }
        return null;
    }

    private int indexOfFile(File item) {
        File[] files = model2.getFiles();
        if (files != null) {
            for (int i = 0, len = files.length; i < len; i++) {
                // Matching uses File.equals, which compares abstract pathnames, and the first
                // equal entry wins.
                if (files[i].equals(item)) return i;
            }
        }
        return -1;
    }

    @Override
    public int getFallbackIndex() {
        // The lead index counts only while the table has focus; otherwise the result is -1.
        if (this.table.hasFocus()) {
            return this.table.getSelectionModel().getLeadSelectionIndex();
        }
        return -1;
    }

    @Override
    public void setMultiSelectionEnabled(boolean enabled) {
        if (enabled) {
            this.table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    @Override
    public int getCurrentRow() {
        return this.table.getSelectedRow();
    }

    @Override
    public Rectangle getRowBounds(int row) {
        Rectangle cellRect = this.table.getCellRect(
                row, this.table.convertColumnIndexToView(0), true);
        File file = this.model2.getFiles()[row];
        Icon systemIcon = this.model.getFileSystemView().getSystemIcon(file);
        FileCellRenderer renderer = (FileCellRenderer)
                this.table.getColumnModel().getColumn(0).getCellRenderer();
        // Leaves out the icon and its gap from the name cell. For example, a cell at x 0 that is
        // 200 wide, with a 16-pixel icon and a gap of 4, gives x 20 and width 180 before
        // conversion to this pane's coordinates.
        int iconWidth = systemIcon.getIconWidth() + renderer.getIconTextGap();
        int x = cellRect.x + iconWidth;
        int y = cellRect.y;

        // The row is scrolled into view before the point is converted, so the returned bounds
        // reflect the new scroll position.
        this.table.scrollRectToVisible(cellRect);
        Point point = SwingUtilities.convertPoint(this.table, x, y, this);
        cellRect.setBounds(point.x, point.y, cellRect.width - iconWidth, cellRect.height);
        return cellRect;
    }

    @Override
    public void setFileAt(int index, File file) {
        // Changes the file array in place and updates the list entry at the same index, keeping
        // both aligned. No table event is fired here.
        this.model2.getFiles()[index] = file;
        FileEntry2 element = (FileEntry2) this.fileList.getModel().getElementAt(index);
        element.update(file, this.model.getFileSystemView().getSystemDisplayName(file));
    }

    @Override
    public void selectIndex(int rowIndex) {
        this.table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
    }

    @Override
    public int[] getSelectedIndices() {
        return this.table.getSelectedRows();
    }

    @Override
    public int indexAt(int x, int y) {
        Point p = new Point(x, y);
        // Only a point over the name column yields a row. With the columnAtPoint override, blank
        // space beside the rendered name yields none.
        int column = this.table.columnAtPoint(p);
        int c = this.table.convertColumnIndexToModel(column);
        if (c == 0) {
            return this.table.rowAtPoint(p);
        }
        return -1;
    }

    @Override
    public void clearSelection() {
        this.table.clearSelection();
    }

    @Override
    public void scrollToSelection() {
        // Scrolls to the first selected row's name cell, and does nothing without a selection.
        int row = this.table.getSelectedRow();
        if (row == -1) return;
        Rectangle cellRect = this.table.getCellRect(row,
                this.table.convertColumnIndexToView(0), true);
        this.table.scrollRectToVisible(cellRect);
    }

    /**
     * These static accessors give the listener classes and other helpers access to the pane's
     * private state.
     */
    public static boolean isAdjusting(FileTablePane table) {
        return table.adjusting;
    }

    public static boolean forwardKeyTyped(FileTablePane table, char keyChar) {
        return table.isValidNameChar(keyChar);
    }

    public static JTable getTable(FileTablePane table) {
        return table.table;
    }

    public static JList getList(FileTablePane table) {
        return table.fileList;
    }

    public static JScrollPane getScrollPane(FileTablePane table) {
        return table.scrollPane;
    }

    /**
     * Returns its argument so it can be passed straight to setModel while the table is built.
     */
    public static FileTableModel setTableModel(FileTablePane table, FileTableModel model) {
        table.model2 = model;
        return model;
    }

    /**
     * Edits a name in place with the same icon, gap and text layout the renderer draws. Enter in
     * the text field stops editing, and JTable then passes the text from getCellEditorValue to
     * FileTableModel.setValueAt, which performs the rename.
     */
    class NameCellEditor extends AbstractCellEditor implements
            TableCellEditor, ActionListener {
        private JTextField textField;
        private final FileCellRenderer renderer;
        private JPanel panel;
        private DimmableLabel iconLabel;

        public NameCellEditor(FileCellRenderer renderer) {
            this.owner = FileTablePane.this;
            this.renderer = renderer;
            buildEditorComponents();
            bindActionListener();
        }

        private void bindActionListener() {
            this.textField.addActionListener(this);
        }

        private void buildEditorComponents() {
            this.textField = new JTextField();
            this.textField.setMargin(new Insets(0,0,0,0));
            this.iconLabel = new DimmableLabel();
            this.panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.panel.add(iconLabel);

            JComponent textField = this.textField;
            FileCellRenderer renderer = this.renderer;
            // The strut uses the renderer's icon-text gap so the text field lines up with rendered
            // names.
            this.panel.add(Box.createHorizontalStrut(renderer.getIconTextGap()));
            this.panel.add(textField);
            this.panel.setOpaque(true);
            this.panel.setBackground(this.textField.getBackground());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            if (value instanceof File) {
                File file = (File) value;
                String name = this.owner.model.getFileSystemView().getSystemDisplayName(file);
                this.textField.setText(name);
                this.textField.selectAll();
                FontMetrics fontMetrics = this.textField.getFontMetrics(this.textField.getFont());
                // Text width plus 20 pixels, capped so the field ends one pixel inside column 0.
                // Text 80 wide gives 100; in a 90-pixel column with the field at x 20 that becomes
                // 69. The field's x comes from the panel's last layout.
                int width = 20 + SwingUtilities.computeStringWidth(fontMetrics, this.textField.getText());
                int column0Width = FileTablePane.getTable(this.owner).getColumnModel().getColumn(0).getWidth();
                if (this.textField.getX() + width > column0Width) {
                    width = column0Width - this.textField.getX() - 1;
                }
                Dimension preferredSize = this.textField.getPreferredSize();
                this.textField.setPreferredSize(new Dimension(width, preferredSize.height));
                this.iconLabel.setDimmed(file.isHidden());
                this.iconLabel.setIcon(FileViewHelper.getFileIcon(file));
                return this.panel;
            }
            // A value that is not a File gets no editor component.
            return null;
        }

        @Override
        public Object getCellEditorValue() {
            return this.textField.getText();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Enter in the text field ends the edit, and JTable then commits the typed name.
            fireEditingStopped();
        }

        public JTextField getTextField() {
            return textField;
        }

        private final FileTablePane owner;
    }

    /**
     * Loads a class by name. A missing class surfaces as NoClassDefFoundError wrapping the
     * ClassNotFoundException, and rethrow passes any throwable on without a checked declaration.
     */
    public static Class classOf(String str) {
        try {
            try {
                return Class.forName(str);
            } catch (ClassNotFoundException ex) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is unchecked and erased, so t is thrown unchanged whatever its type. The
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
