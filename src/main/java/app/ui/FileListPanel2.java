/*
 * Shows a directory's files in a JList laid out in vertical-wrap columns, scrolled only sideways,
 * with an inline edit field stacked over it in a JLayeredPane. bindEditor creates the list, so it
 * must run before installListeners and every other method that touches the list. files2 holds the
 * array given to setFiles and must line up row for row with the FileEntry2 model, since
 * indexOfFile, getRowBounds and setFileAt index it directly. settingSelection hides programmatic
 * selection from onSelectionChanged, and adjustingSelection stops scrollToSelection while a
 * selection change is being handled.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class FileListPanel2 extends FileListPanel {
	private File[] files2;
	private JList list;
	private boolean settingSelection;
	private boolean adjustingSelection;
	private boolean typeAheadEnabled;
	
	public FileListPanel2(FileChooserDialog fileChooser, FileBrowserPanel fileBrowser) {
		super(fileChooser, fileBrowser);
	}
	
	public void installListeners() {
		super.installListeners();
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent le) {
				// Selection set by setFiles is ignored here; other changes run with
				// adjustingSelection set, so scrollToSelection skips scrolling meanwhile.
				if (settingSelection) { return; }
				adjustingSelection = true;
				onSelectionChanged(le);
				adjustingSelection = false;
			}
		});
		list.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_F2) { renameCurrentRow(); }
			}
			
			// Type-ahead state kept across key events: the prefix typed so far and the event time
			// of the last key.
			private String typedPrefix = "";
			private long lastKeyTime = 0L;
			
			private void handleTypedKey(KeyEvent ke) {
				// Characters rejected by isValidNameChar pass through unconsumed.
				if (!matchesTypedKey(FileListPanel2.this, ke.getKeyChar())) { return; }
				ke.consume();
				// Opens the gate in the list's getNextMatch override for this search; it is closed
				// again once the search completes.
				setTypeAheadEnabled(FileListPanel2.this, true);
				JList ul = getList(FileListPanel2.this);
				ListModel model = ul.getModel();
				if (model.getSize() == 0 || ke.isAltDown() || ke.isControlDown() || ke.isMetaDown()) {
					return;
				}
				boolean startingFromSelection = true;
				char c = ke.getKeyChar();
				long time = ke.getWhen();
				int startIndex;
				// Within one second, a new character extends the prefix and searches from the
				// current row, so that row can still match: typing "a" then "b" searches for "ab".
				// A pause, or the same single letter again, restarts the prefix one row further
				// on, so repeated "a" presses step through the entries that start with a.
				if ((time - lastKeyTime) < 1000L && (typedPrefix.length() != 1 || c != typedPrefix.charAt(0))) {
					typedPrefix += c;
					startIndex = ul.getSelectedIndex();
				}
				else {
					typedPrefix = "" + c;
					startIndex = ul.getSelectedIndex() + 1;
				}
				lastKeyTime = time; 
				// A start outside the list, such as -1 with no selection or one past the last row,
				// is searched from row 0 with no wrapped second pass.
				if (startIndex < 0 || startIndex >= model.getSize()) {
					startingFromSelection = false;
					startIndex = 0;
				}
				int index = ul.getNextMatch(typedPrefix, startIndex, Position.Bias.Forward);
				if (index >= 0) {
					ul.setSelectedIndex(index);
					ul.ensureIndexIsVisible(index);
				}
				else if (startingFromSelection) {
					index = ul.getNextMatch(typedPrefix, 0, Position.Bias.Forward);
					if (index >= 0) {
						ul.setSelectedIndex(index);
						ul.ensureIndexIsVisible(index);
					}
				}
				setTypeAheadEnabled(FileListPanel2.this, false);
			}
			
			public void keyTyped(KeyEvent ke) {
				handleTypedKey(ke);
			}
		});
		// Under Aqua the list is repainted on focus changes because the renderer styles cells by
		// list.hasFocus().
		if (FileViewHelper.isAquaLookAndFeel) {
			list.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent fe) {
					JList _list = getList(FileListPanel2.this);
					_list.repaint();
				}
				public void focusLost(FocusEvent fe) {
					JList _list = getList(FileListPanel2.this);
					_list.repaint();
				}
			});
		}
	}

	public JComponent getListView() {
		return list;
	}
	
	public static JList getList(FileListPanel2 panel) {
		return panel.list;
	}
	
	public static boolean isTypeAheadEnabled(FileListPanel2 panel) {
		return panel.typeAheadEnabled;
	}
	
	public static boolean setTypeAheadEnabled(FileListPanel2 panel, boolean state) {
		panel.typeAheadEnabled = state;
		return state;
	}
	
	public static boolean matchesTypedKey(FileListPanel2 panel, char c) {
		return panel.isValidNameChar(c);
	}
	
	public void bindEditor(InlineEditField editor) {
		list = new JList() {
			// Returns no match unless typeAheadEnabled is set, so searches through this method
			// succeed only inside the key listener's handling.
			public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
				if (!isTypeAheadEnabled(FileListPanel2.this)) {
					return -1;
				}
				return super.getNextMatch(prefix, startIndex, bias);
			}
		};
		list.putClientProperty("List.isFileList", Boolean.TRUE);
		// Vertical wrap with a visible row count of -1 fills columns to the available height and
		// adds further columns sideways, which matches the vertical scrollbar being turned off.
		list.setLayoutOrientation(JList.VERTICAL_WRAP);
		list.setVisibleRowCount(-1);
		list.setCellRenderer(new DefaultListCellRenderer() {
			// One shared panel wraps the configured label for every cell; its icon is shown only
			// for hidden files and is left unchanged for values that are not FileEntry2.
			private IconLabelPanel iconPanel = new IconLabelPanel();
			
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof FileEntry2) {
					FileEntry2 entry = (FileEntry2) value;
					File file = entry.getFile();
					setIcon(FileViewHelper.getFileIcon(file));
					setText(FileViewHelper.getFileName(file));
					iconPanel.setIconVisible(file.isHidden());				}
				SwingFileUtils.styleListRenderer(this, isSelected, list.hasFocus());
				iconPanel.setComponent(this);
				return iconPanel;
			}
		});
		final JScrollPane scroller = new JScrollPane(list);
		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		AdjustmentListener scrollHandler = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				// Horizontal scrolling while the inline editor holds focus moves focus back to the
				// list.
				if (FileListPanel2.this.editor.isFocusOwner()) {
					getListView().requestFocus();
				}
			}
		};
		scroller.getHorizontalScrollBar().addAdjustmentListener(scrollHandler);
		final JLayeredPane pane = new JLayeredPane();
		pane.add(scroller, new Integer(0));
		pane.add(editor, new Integer(1));
		// JLayeredPane has no layout manager by default, so the pane and scroller are sized to
		// this panel by hand on every resize.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent ce) {
				Dimension paneSize = FileListPanel2.this.getSize();
				pane.setSize(paneSize);
				scroller.setSize(paneSize);
				scroller.validate();
			}
		});
		setLayout(new BorderLayout());
		add(pane, BorderLayout.CENTER);
		DragHandler handler = new DragHandler();
		DragSource dragSource = new DragSource();
		// Drags on the list start as link actions, with one DragHandler recognizing gestures and
		// following drag source events.
		dragSource.createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_LINK, handler);
		dragSource.addDragSourceListener(handler);
	}

	public void showFiles(File[] files) {
		files2 = files;
		if (files != null) {
			// The model is a fixed snapshot of the entries; a null array gives an empty model.
			final FileEntry2[] entries = FileEntry2.createEntries(files, model.getFileSystemView());
			list.setModel(new AbstractListModel() {
				public int getSize() {
					return entries.length;
				}
				public Object getElementAt(int index) {
					return entries[index];
				}
			});
		}
		else {
			list.setModel(new DefaultListModel());
		}
		if (list.getModel().getSize() > 0) {
			// Selecting row 0 with settingSelection set keeps onSelectionChanged from seeing it;
			// the selection is then cleared, so the list always ends with nothing selected.
			settingSelection = true;
			list.setSelectedIndex(0);
			settingSelection = false;
		}
		list.clearSelection();
	}
	
	public File getSelectedFile() {
		Object o = list.getSelectedValue();
		if (o != null) {
			FileEntry2 entry = (FileEntry2) o;
			return entry.getFile();
		}
		return null;
	}

	public File[] getSelectedFiles() {
		return selectedFilesOf(list);
	}
	
	public static File[] selectedFilesOf(JList list) {
		Object[] objs = list.getSelectedValues();
		if (objs == null) { return null; }
		File[] files = new File[objs.length];
		for (int i = 0; i < files.length; i++) { files[i] = ((FileEntry2) objs[i]).getFile(); }
		return files;
	}
	
	public void selectFile(File file) {
		if (file == null) {
			list.clearSelection();
			return;
		}
		int index = indexOfFile(file);
		// A file not found in files2 leaves the current selection unchanged.
		if (index != -1) { list.setSelectedIndex(index); }
	}
	
	private int indexOfFile(File file) {
		return SwingFileUtils.indexOfElement(files2, file);
	}

	/**
	 * Selects the given files' rows rather than altering the model; null clears the selection.
	 */
	public void selectFiles(File[] files) {
		if (files == null) {
			list.clearSelection();
			return;
		}
		int[] indices = new int[files.length];
		for (int i = 0; i < files.length; i++) {
			int index = indexOfFile(files[i]);
			indices[i] = index;
		}
		list.setSelectedIndices(indices);
	}

	public int getFallbackIndex() {
		if (list.hasFocus()) { return list.getSelectionModel().getLeadSelectionIndex(); }
		else { return -1; }
	}

	public Rectangle getRowBounds(int row) {
		Rectangle bounds = list.getCellBounds(row, row);
		DefaultListCellRenderer r = (DefaultListCellRenderer) list.getCellRenderer();
		File file = files2[row];
		Icon icon = model.getFileSystemView().getSystemIcon(file);
		// The rectangle is narrowed to the text area: with a 16-pixel icon and a gap of 4, x moves
		// right by 20 and the width shrinks by 20.
		int iconWidth = icon.getIconWidth() + r.getIconTextGap();
		int x = bounds.x + iconWidth;
		int y = bounds.y;
		/* Scroll bounds into visible rectangle. */
		list.scrollRectToVisible(bounds);
		// Converted after scrolling, so the point reflects where the row now sits in this panel's
		// coordinates.
		Point newPt = SwingUtilities.convertPoint(list, x, y, this);
		bounds.setBounds(newPt.x, newPt.y, bounds.width - iconWidth, bounds.height);
		return bounds;
	}

	public void setFileAt(int row, File newFile) {
		File file = newFile;
		File[] oldFiles = files2;
		oldFiles[row] = file;
		// Updates files2 and the existing entry in place; the model is not replaced.
		String displayName = model.getFileSystemView().getSystemDisplayName(newFile);
		FileEntry2 entry = (FileEntry2) list.getModel().getElementAt(row);
		entry.update(newFile, displayName);
	}

	public void selectIndex(int row) {
		list.setSelectedIndex(row);
	}

	public int[] getSelectedIndices() {
		return list.getSelectedIndices();
	}

	public void clearSelection() {
		list.clearSelection();
	}

	public int indexAt(int x, int y) {
		int row = list.locationToIndex(new Point(x, y));
		// locationToIndex returns the nearest row even for points beside the cells, so a point
		// outside that row's bounds yields -1; an empty list gives -1 directly.
		Rectangle cellBounds = list.getCellBounds(row, row);
		if (cellBounds != null) {
			if (!cellBounds.contains(x, y)) {
				row = -1;
			}
		}
		return row;
	}

	public void setMultiSelectionEnabled(boolean enable) {
		if (enable) {
			list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		else {
			list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	public int getCurrentRow() {
		return list.getSelectedIndex();
	}

	public void scrollToSelection() {
		// Skips scrolling while a list-driven selection change is being handled and while the list
		// is off screen.
		if (adjustingSelection) { return; }
		if (!list.isShowing()) { return; }
		int row = getCurrentRow();
		list.ensureIndexIsVisible(row);
	}

	public static boolean isSettingSelection(FileListPanel2 panel) {
		return panel.settingSelection;
	}
	
	public static boolean setAdjustingSelection(FileListPanel2 panel, boolean state) {
		panel.adjustingSelection = state;
		return state;
	}
}
