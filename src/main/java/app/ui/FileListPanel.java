/*
 * Implements the shared behaviour of a file list inside a FileChooserDialog, while subclasses
 * supply the list component, its rows and its selection through abstract methods. The constructor
 * creates the inline editor, copies the dialog's multi-selection setting, builds the FileBrowser
 * callbacks for the context menu and attaches key, mouse and focus listeners to getListView().
 * Keys and double clicks drive navigation and approval. A second single click on an already
 * selected navigable folder starts a half-second one-shot timer that opens the rename editor.
 * commitRename then applies the name and keeps the files array in step with the rows.
 */
package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileSystemView;

/**
 * Abstract base panel for file lists. Subclasses provide the list component and its
 * selection handling.
 */
public abstract class FileListPanel extends JPanel {

    /** Parent dialog. */
    public final FileChooserDialog model;
    /** Handler of the file actions. */
    public final FileBrowserPanel actions;
    /**
     * Context-menu callbacks built by initCallbacks; each one forwards to the dialog, the
     * FileBrowserPanel or this panel's selection.
     */
    public FileBrowser callbacks;
    /**
     * Files last passed to setFiles, indexed by row; it stays null until setFiles runs, so
     * renameRow, selectAt and beginRename need that call first.
     */
    private File[] files;
    /**
     * Row captured when the rename timer starts, and read by timerAction when the timer fires.
     */
    private int selectedIndex;
    /**
     * Created on first use and reused afterwards; it does not repeat, so each start leads to at
     * most one rename attempt.
     */
    private Timer refreshTimer;
    private ActionListener timerAction;
    public InlineEditField editor;
    /**
     * Target file and row of the open inline edit; commitRename and cancelRename reset them to
     * null and -1.
     */
    private File editingFile;
    private int editingIndex;
    /**
     * Set after each selection change, so the single click that caused the change does not also
     * count as the second click that starts a rename; the next left single click clears it.
     */
    private boolean updating;
    /**
     * Filled on the first isValidNameChar call and reused for later calls.
     */
    private char[] illegalChars;

    /**
     * Order matters: initEditor, setMultiSelectionEnabled, initCallbacks and installListeners all
     * call subclass overrides such as bindEditor and getListView, and they do so before the
     * subclass constructor body runs, so those overrides must not depend on state that the
     * subclass sets there.
     */
    public FileListPanel(FileChooserDialog modelval, FileBrowserPanel buttons) {

        this.model = modelval;
        this.actions = buttons;

        initEditor();
        setMultiSelectionEnabled(model.isMultiSelectionEnabled());
        initCallbacks();
        installListeners();
    }

    /**
     * When the 500 ms timer fires, timerAction calls renameRow with selectedIndex.
     */
    public void startRefreshTimer() {

        if (refreshTimer == null) {
            refreshTimer = new Timer(500, timerAction);
            refreshTimer.setRepeats(false);
        }

        refreshTimer.start();
    }

    public void stopRefreshTimer() {

        if (refreshTimer != null) {
            refreshTimer.stop();
        }
    }

    /**
     * Ignored while the panel is not on screen; otherwise it pushes the selection to the dialog
     * and marks the next left single click as belonging to this change.
     */
    public void onSelectionChanged(ListSelectionEvent event) {

        if (!isShowing()) {
            return;
        }

        syncSelectionState();

        updating = true;
    }

    /**
     * A selected directory first reactivates the dialog; then the full selection array goes to
     * setSelectedFiles. A null selected file skips only the first step.
     */
    private void syncSelectionState() {

        // update model with selection
        File selectedFile = getSelectedFile();

        if (selectedFile != null && selectedFile.isDirectory()) {
            model.setDialogActive(true);
        }

        model.setSelectedFiles(getSelectedFiles());
    }


    /**
     * Central location for setting filebrowser event listeners.
     */
    public void installListeners() {

        // Backspace and meta+Up go to the parent directory, Enter asks the dialog to validate and
        // approve, F5 refreshes, and meta+Left or meta+Right move through history; the handled
        // keys are consumed so the list's own bindings do not act on them too.
        getListView().addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {

                // Delete is not consumed, so other listeners still see it.
                switch (event.getKeyCode()) {

                    //backspace
                    case KeyEvent.VK_BACK_SPACE:
                        model.navigateUp();
                        event.consume();
                        break;

                    //enter
                    case KeyEvent.VK_ENTER:
                        model.validateAndApprove(true);
                        event.consume();
                        break;

                    //delete
                    case KeyEvent.VK_DELETE:
                        actions.deleteSelected();
                        break;

                    //F5
                    case KeyEvent.VK_F5:
                        actions.refresh();
                        event.consume();
                        break;
                }

                if (event.isMetaDown()) {

                    switch (event.getKeyCode()) {

                        case KeyEvent.VK_LEFT:
                            model.goBack();
                            event.consume();
                            break;
                        case KeyEvent.VK_UP:
                            model.navigateUp();
                            event.consume();
                            break;
                        case KeyEvent.VK_RIGHT:
                            model.goForward();
                            event.consume();
                            break;
                    }
                }
            }
        });

        // A double click opens a directory or approves a file, and every click stops a pending
        // rename timer. After a selection change, the first left single click only clears
        // updating; a later click on the current row restarts the timer when that row is a
        // navigable folder.
        getListView().addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent event) {

                if (event.getClickCount() >= 2) {
                    File selectedFile = getSelectedFile();

                    if (selectedFile != null) {
                        if (selectedFile.isDirectory()) {
                            model.setCurrentDirectory(selectedFile);
                        } else {
                            model.validateAndApprove(true);
                        }
                    }
                }

                stopRefreshTimer();

                if (event.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(event)) {

                    if (updating) {
                        updating = false;
                    } else {
                        // A click on any row other than getCurrentRow just leaves the timer
                        // stopped, so clicking a different row never renames.
                        if (indexAt(event.getX(), event.getY()) == getCurrentRow()) {
                            if (SwingFileUtils.isNavigableFolder(getSelectedFile(), model.getFileSystemView())) {
                                startRefreshTimer();
                                selectedIndex = getCurrentRow();
                            }
                        } else {
                            stopRefreshTimer();
                        }
                    }
                }
            }

            // A press on empty space, where indexAt returns -1, commits any open rename before
            // clearing the selection, so typed text is not lost.
            public void mousePressed(MouseEvent event) {

                if (indexAt(event.getX(), event.getY()) == -1) {
                    if (editingFile != null) {
                        commitRename();
                    }

                    clearSelection();
                }
            }
        });

        // Assigned before any mouse event can arrive, so startRefreshTimer never builds its timer
        // with a null listener when driven by the handlers above.
        timerAction = new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                renameRow(selectedIndex);
            }
        };

        // Losing focus cancels a pending rename, so the editor does not open in a list the user
        // has left.
        getListView().addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {
                stopRefreshTimer();
            }
        });
    }

    /**
     * Called from the constructor before any listener exists; bindEditor hands the new editor to
     * the subclass.
     */
    public void initEditor() {
        editor = new InlineEditField(this);
        bindEditor(editor);
    }

    public abstract void bindEditor(InlineEditField editor);

    public void initCallbacks() {

        // renameSelected goes through actions.renameCurrentRow rather than this panel's
        // renameCurrentRow; getSelectedFile is the one callback that reads this panel directly.
        callbacks = new FileBrowser() {

            public FileSystemView getFileSystemView() {
                return model.getFileSystemView();
            }

            public File getSelectedFile() {
                return FileListPanel.this.getSelectedFile();
            }

            public void renameSelected() {
                actions.renameCurrentRow();
            }

            public void deleteSelected() {
                actions.deleteSelected();
            }

            public void newFolder() {
                actions.newFolder();
            }

            public void approveSelection() {
                model.validateAndApprove(true);
            }

            public FileBrowserPanel getSelection() {
                return actions;
            }

            public void refresh() {
                actions.refresh();
            }

            public void sortByName() {
                actions.sortByName();
            }

            public void sortBySize() {
                actions.sortBySize();
            }

            public void sortByType() {
                actions.sortByType();
            }

            public void sortByDate() {
                actions.sortByDate();
            }

            public File getCurrentDirectory() {
                return model.getCurrentDirectory();
            }

            public void addToFavorites() {
                actions.addSelectionToFavorites();
            }

            public boolean canAddFavorite() {
                return actions.canAddFavorite();
            }
        };

        final JComponent listComponent = getListView();

        listComponent.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                showPopupIfTriggered(e);
            }

            public void mousePressed(MouseEvent e) {
                showPopupIfTriggered(e);
            }

            // Both press and release are checked because platforms report the popup trigger on
            // different events; the row under the pointer is selected before the menu opens, so
            // the menu acts on it.
            private void showPopupIfTriggered(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }

                selectAt(e.getX(), e.getY());

                new FileContextMenu(callbacks, model.hasFileViewPanel()).show(listComponent, e.getX(), e.getY());
            }
        });
    }

    /**
     *
     * Mouse right click implementation
     */
    public void selectAt(int x, int y) {

        // A right click inside an existing selection keeps it, so the menu applies to every
        // selected row. A click on an unselected row replaces the selection, and a click outside
        // the rows, such as index -1, clears it.
        int idx = indexAt(x, y);

        if (idx >= 0 && idx < files.length) {
            boolean merge = false;
            int selectedRows[] = getSelectedIndices();

            if (selectedRows != null) {
                for (int selectedRow : selectedRows) {
                    if (selectedRow == idx) {
                        merge = true;
                        break;
                    }
                }
            }

            if (!merge) {
                selectIndex(idx);
            }

        } else {
            clearSelection();
        }
    }

    public void setFiles(File[] files) {

        // The array is kept for index lookups in renameRow, selectAt and commitRename, so it must
        // stay parallel to the rows shown.
        this.files = files;

        // A pending rename is stopped because selectedIndex may no longer point at the same file
        // once the rows change.
        stopRefreshTimer();

        showFiles(files);
    }

    public void renameCurrentRow() {
        renameRow(getCurrentRow());
    }

    /**
     * An out-of-range index, such as -1 when no row is current, is replaced by getFallbackIndex;
     * beginRename checks the range again because the fallback may also be out of range.
     */
    public void renameRow(int idx) {

        int newIdx = idx;

        if (newIdx < 0 || newIdx >= files.length) {
            newIdx = getFallbackIndex();
        }

        beginRename(newIdx);
    }

    private void beginRename(int idx) {

        if (idx < 0 || idx >= files.length) {
            return;
        }

        FileSystemView fsv = model.getFileSystemView();

        File file = files[idx];

        // Only entries accepted by SwingFileUtils.isNavigableFolder are edited; for any other
        // entry the method returns without opening the editor.
        if (!SwingFileUtils.isNavigableFolder(file, fsv)) {
            return;
        }

        // The editor starts with the system display name, and commitRename treats that same text
        // as no change.
        String name = fsv.getSystemDisplayName(file);

        Rectangle cellRect = getRowBounds(idx);

        // Recorded before the editor appears, so commitRename and cancelRename know which file and
        // row the edit belongs to.
        editingFile = file;
        editingIndex = idx;

        editor.showAt(cellRect, name);
    }

    public abstract Rectangle getRowBounds(int idx);

    /**
     * Cancels the editing session without modifying the file.
     */
    public void cancelRename() {
        editor.hideEditor();
        editingFile = null;
        editingIndex = -1;
    }

    /**
     * The edit state is cleared before any check, so a repeated call returns at the null check and
     * does nothing.
     */
    public void commitRename() {

        editor.hideEditor();

        File file = editingFile;
        int idx = editingIndex;

        editingFile = null;
        editingIndex = -1;

        if (file == null) {
            return;
        }

        // A file that no longer exists is skipped without any message.
        if (!file.exists()) {
            return;
        }
        String newName = editor.getText();

        // Text equal to either the real name or the display name counts as unchanged. For example,
        // if the display name leaves out an extension, confirming it as shown keeps the file's
        // full name.
        if (newName.equals(file.getName())
                || newName.equals(model.getFileSystemView().getSystemDisplayName(file))) {
            return;
        }

        File renamed = SwingFileUtils.renameFile(file, newName);

        // On success, the files array and the subclass row both get the new File, the dialog's
        // selection is refreshed and updateUI repaints the list; a null result instead shows an
        // error that names the file by its display name.
        if (renamed != null) {
            files[idx] = renamed;
            setFileAt(idx, renamed);
            syncSelectionState();

            getListView().updateUI();
        } else {
            String displayName = model.getFileSystemView().getSystemDisplayName(file);
            ErrorDialogs.showRenameError(SwingUtilities.getRoot(this), displayName);
        }
    }

    public boolean isEditor(Component component) {
        return editor == component;
    }

    public abstract void setFileAt(int idx, File file);

    public abstract JComponent getListView();

    public abstract void showFiles(final File[] files);

    public abstract void selectFile(final File file);

    public abstract void selectFiles(File[] file);

    public abstract File getSelectedFile();

    public abstract File[] getSelectedFiles();

    public abstract void selectIndex(int idx);

    public abstract int getCurrentRow();

    public abstract int[] getSelectedIndices();

    public abstract int getFallbackIndex();

    public abstract int indexAt(int x, int y);

    public abstract void clearSelection();

    public abstract void setMultiSelectionEnabled(final boolean enabled);

    public abstract void scrollToSelection();

    /**
     * The table depends on ProcessLauncher.isWindows: eight characters on Windows and only '/'
     * elsewhere, so ':' is rejected on Windows and accepted on other systems.
     */
    public boolean isValidNameChar(char c) {

        if (illegalChars == null) {
            if (ProcessLauncher.isWindows()) {
                illegalChars = new char[]{'\\', '/', ':', '*', '?', '<', '>', '|'};
            } else {
                illegalChars = new char[]{'/'};
            }
        }

        int length = illegalChars.length;
        for (int i = 0; i < length; i++) {
            if (illegalChars[i] == c) {
                return false;
            }
        }

        return true;
    }
}
