/*
 * Hosts the file chooser's file area: it shows the model's listing of one directory in either a
 * list view or a details view, and keeps the directory, sort order and selection when switching
 * between them. Each refresh asks the model for the files, sorts them with a cached comparator for
 * the current sort mode, and hands them to the active view. Focus inside the panel is pinned to
 * the active view. Filter and multi-selection changes in the model are followed through property
 * listeners. The constructor builds the initial view first, so currentView is set before any
 * listener or focus callback reads it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import userlanguage.LanguageController;

public class FileBrowserPanel extends JPanel {
    // static constants
    public static final String PROP_VIEW_TYPE_NAME = "PROP_VIEW_TYPE";
    public static final int LIST_VIEW = 0;
    public static final int DETAILS_VIEW = 1;
    /**
     * Sort codes start at 1; they key comparatorCache and are compared with sortMode to decide
     * whether to flip the direction.
     */
    private static final int SORT_NAME_CODE = 1;
    private static final int SORT_SIZE_CODE = 2;
    private static final int SORT_TYPE_CODE = 3;
    private static final int SORT_DATE_CODE = 4;

    // components
    private Action[] actions;

    // the chooser model
    private final FileChooserDialog model;

    // state
    private int viewType = -1;
    private FileListPanel currentView;
    private FileTablePane detailView;
    private FileListPanel2 listView;
    private File currentDirectory;
    private int sortMode = SORT_NAME_CODE;
    private boolean ascending = true;
    /**
     * Created on first use; maps Integer sort codes to comparators so each comparator is built at
     * most once per panel.
     */
    private Map comparatorCache;



    // methods
    public FileBrowserPanel(FileChooserDialog model) {
        this.model = model;
        initView();
        createActions();
        setupFocusTraversal();
        registerListeners();
    }

    /**
     * Makes the panel its own focus cycle root whose first, last and default components are all
     * the current view. Moving before or after the panel defers to the enclosing cycle root's
     * policy, with the panel itself as the reference component.
     */
    private void setupFocusTraversal() {
        setFocusCycleRoot(true);
        FocusTraversalPolicy focusPolicy = new FocusTraversalPolicy() {

            public Component getLastComponent(Container c) {
                return getCurrentView(FileBrowserPanel.this);
            }

            public Component getFirstComponent(Container c) {
                return getCurrentView(FileBrowserPanel.this);
            }

            public Component getDefaultComponent(Container c) {
                return getCurrentView(FileBrowserPanel.this);
            }

            public Component getComponentBefore(Container c, Component comp) {
                Container ctrl = FileBrowserPanel.this.getFocusCycleRootAncestor();
                return ctrl.getFocusTraversalPolicy().getComponentBefore(ctrl, FileBrowserPanel.this);
            }

            public Component getComponentAfter(Container c, Component comp) {
                // leaving the editor moves the focus back to the list
                if (getCurrentView(FileBrowserPanel.this).isEditor(comp)) {
                    return getCurrentView(FileBrowserPanel.this).getListView();
                }
                Container ctrl = FileBrowserPanel.this.getFocusCycleRootAncestor();
                return ctrl.getFocusTraversalPolicy().getComponentAfter(ctrl, FileBrowserPanel.this);
            }
        };
        setFocusTraversalPolicy(focusPolicy);
    }

    private void createActions() {
        Action act1 = createViewAction(LIST_VIEW);
        Action act2 = createViewAction(DETAILS_VIEW);
        actions = new Action[] { act1, act2 };
    }
    
    private Action createViewAction(final int viewCode) {
        final String name = viewName(viewCode);
        Action act = new AbstractAction(name) {
            public void actionPerformed(ActionEvent ae) {
                setViewType(viewCode);
            }
        };
        // The view code is stored under PROP_VIEW_TYPE_NAME so callers can tell which view an
        // action selects; the name key "List" or "Details" is then replaced by its localized text.
        act.putValue(PROP_VIEW_TYPE_NAME, new Integer(viewCode));
        act.putValue(Action.NAME, LanguageController.instance().getString(name));
        return act;
    }

    private void registerListeners() {
        // A filter change re-lists and re-sorts the current directory.
        model.addPropertyChangeListener("fileFilterChanged", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                refresh();
            }
        });
        model.addPropertyChangeListener("MultiSelectionEnabledChangedProperty", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                // The view's selection mode follows the model's multi-selection flag.
                getCurrentView(FileBrowserPanel.this).setMultiSelectionEnabled(getModel(FileBrowserPanel.this).isMultiSelectionEnabled());
            }
        });
        addFocusListener(new FocusListener(){

            public void focusLost(FocusEvent e) {
            }

            // Focus that lands on the panel itself is passed on to the current view's list
            // component.
            public void focusGained(FocusEvent e) {
                getCurrentView(FileBrowserPanel.this).getListView().requestFocus();
            }
        });
    }

    private void initView() {
        setViewType(LIST_VIEW);
    }

    /**
     * Switching views carries the directory and the selection over. The view is swapped in before
     * scrolling to the selection and focus. An unchanged type returns at once, so choosing the
     * current view again does nothing.
     */
    public void setViewType(int viewType) {
        if (this.viewType == viewType) return;

        FileSystemView fsv = model.getFileSystemView();
        // The selection is captured from the outgoing view before currentView is replaced, so it
        // can be restored in the new view.
        File[] selectedFiles = null;
        if (currentView != null) {
            selectedFiles = currentView.getSelectedFiles();
        }
        currentView = getView(viewType, fsv);
        if (currentView == null) return;
        this.viewType = viewType;
        // Passing the same directory object keeps the sort mode but still gives the new view a
        // freshly sorted listing.
        setDirectory(currentDirectory);
        currentView.selectFiles(selectedFiles);
        // The panel holds only the active view: everything is removed and the view is added at the
        // BorderLayout centre.
        removeAll();
        setLayout(new BorderLayout());
        add(currentView);
        updateUI();
        currentView.scrollToSelection();
        currentView.getListView().requestFocus();
    }

    /**
     * Views are created on first use and then reused, so each keeps its own state across switches;
     * any code other than DETAILS_VIEW yields the list view.
     */
    private FileListPanel getView(int viewCode, FileSystemView fsv) {
        FileListPanel view = null;
        switch (viewCode) {
        case DETAILS_VIEW:
            if (detailView == null) {
                detailView = new FileTablePane(model, this);
            }
            view = detailView;
            break;
        case LIST_VIEW:
        default:
            if (listView == null) {
                listView = new FileListPanel2(model, this);
            }
            view = listView;
        }
        return view;
    }

    /**
     * Returns the untranslated key that is later passed to LanguageController; an unknown code
     * gives null.
     */
    private String viewName(int viewCode) {
        String name = null;
        switch (viewCode) {
        case LIST_VIEW:
            name = "List";
            break;
        case DETAILS_VIEW:
            name = "Details";
            break;
        default:
        }
        return name;        
    }
    
    /**
     * A null listing from the model skips sorting and goes to the view as is. The sort direction
     * is applied inside the comparator, which reads ascending on each comparison.
     */
    private void sortAndRefresh() {
        File[] fileListing = model.listFiles(currentDirectory);
        if (fileListing != null) {
            final FileSortComparator comp = getComparator(sortMode);
            Arrays.sort(fileListing, comp);
        }
        currentView.setFiles(fileListing);
    }
    
    public Action[] getActions() {
        return actions;
    }
    
    public int getViewType() {
        return this.viewType;
    }

    /**
     * The check compares references, so an equal path in a new File object counts as a change. A
     * change resets the sort mode to name but leaves the ascending flag as it was; the listing is
     * refreshed in either case.
     */
    public void setDirectory(File dir) {
        if (currentDirectory != dir) {
            currentDirectory = dir;
            sortMode = SORT_NAME_CODE;
        }
        refresh();
    }

    public void refresh() {
        sortAndRefresh();
    }

    public void selectFile(File f) {
        currentView.selectFile(f);
    }

    public void selectFiles(File[] files) {
        currentView.selectFiles(files);
    }

    /**
     * On success the listing is refreshed, the new folder is selected and put straight into rename
     * mode; a null result shows the invalid-location error.
     */
    public void newFolder() {
        File selectedFile = SwingFileUtils.createFolder(model.getCurrentDirectory(), model.getFileSystemView());
        if (selectedFile == null) {
            ErrorDialogs.showInvalidLocationError(SwingUtilities.getRoot(this));
        } else {
            refresh();
            selectFile(selectedFile);
            renameCurrentRow();
        }
    }
    
    public void renameCurrentRow() {
        currentView.renameCurrentRow();
    }
    
    public void deleteSelected() {
        File[] selFiles = currentView.getSelectedFiles();
        
        final FileSystemView fsv = model.getFileSystemView();
        // Only entries that isDeletableEmptyFolder accepts are kept; other selected files are
        // ignored, and an empty result returns without a prompt.
        File[] delFiles = SwingFileUtils.filterFiles(selFiles, new FileFilter() {
            public boolean accept(File f) {
                return SwingFileUtils.isDeletableEmptyFolder(f, fsv);
            }
        });
        if (delFiles == null || delFiles.length <= 0) return;

        int n = delFiles.length;
        String fileName = null;
        // With one item the confirmation names it by its display name; with several the name is
        // left null.
        if (n == 1) {
            fileName = fsv.getSystemDisplayName(delFiles[0]);
        }
        int selection = ErrorDialogs.confirmDelete(SwingUtilities.getRoot(this), fileName);
        // Only option 0 of the confirm dialog goes on to delete.
        if (selection != 0) return; // deletion not confirmed

        // A failed delete shows an error, but the loop continues with the remaining files and the
        // listing is refreshed afterwards either way.
        for (int i = 0; i < n; i++) {
            File file = delFiles[i];
            if (!file.delete()) {
                String displayName = fsv.getSystemDisplayName(file);
                ErrorDialogs.showDeleteError(SwingUtilities.getRoot(this), displayName);
            }
        }
        refresh();
    }

    /**
     * Fresh Integer keys find earlier entries because Integer equality and hashing are by value.
     */
    private FileSortComparator getComparator(int code) {
        if (comparatorCache == null) {
            comparatorCache = new HashMap();
        }
        FileSortComparator comp = (FileSortComparator) comparatorCache.get(new Integer(code));
        if (comp == null) {
            comp = createComparator(code);
            comparatorCache.put(new Integer(code), comp);
        }
        return comp;
    }
    
    private FileSortComparator createComparator(int code) {
        FileSortComparator comp = null;
        switch (code) {
        case SORT_SIZE_CODE:
            comp = new FileSortComparator(this){

                public int compareFiles(File f0, File f1) {
                    // Orders by byte count, so in ascending order a 100-byte file comes before a
                    // 2048-byte one.
                    return Long.compare(f0.length(), f1.length());
                }
                
            };
            break;
        case SORT_DATE_CODE:
            comp = new FileSortComparator(this){

                public int compareFiles(File f0, File f1) {
                    // Older modification times come first in ascending order.
                    Date date0 = new Date(f0.lastModified());
                    Date date1 = new Date(f1.lastModified());
                    return date0.compareTo(date1);
                }
            };
            break;
        case SORT_TYPE_CODE:
            comp = new FileSortComparator(this){

                public int compareFiles(File f0, File f1) {
                    // Type names come from FileViewHelper under Aqua and from the FileSystemView
                    // otherwise. A missing type name (the FileSystemView gives none on Linux) sorts
                    // before the named ones.
                    if (FileViewHelper.isAquaLookAndFeel) {
                        String typeName0 = FileViewHelper.getFileTypeName(f0);
                        String typeName1 = FileViewHelper.getFileTypeName(f1);
        
                        return typeName0.compareTo(typeName1);
                    } else {
                        FileSystemView fsv = getModel(FileBrowserPanel.this).getFileSystemView();
        
                        String typeName0 = fsv.getSystemTypeDescription(f0);
                        String typeName1 = fsv.getSystemTypeDescription(f1);
                        if (typeName0 == null || typeName1 == null) {
                            // For example, null against "Text" gives 0 - 1 = -1, so the file with
                            // no type name sorts first; two nulls give 0.
                            return (typeName0 == null ? 0 : 1) - (typeName1 == null ? 0 : 1);
                        }
        
                        return typeName0.compareTo(typeName1);                        
                    }
                }
            };
            break;
        case SORT_NAME_CODE:
        default:
            comp = new FileSortComparator(this){
                // The platform check runs once, when the comparator is created, and is passed to
                // every compareFiles call.
                private boolean unix = ProcessLauncher.isUnix();

                public int compareFiles(File f0, File f1) {
                    return SwingFileUtils.compareFiles(f0, f1, unix);
                }
            };
        }
        return comp;        
    }
    
    /**
     * Choosing the current mode again flips the direction, and a new mode starts ascending. For
     * example, sortBySize twice gives size descending, and sortByName after that gives name
     * ascending.
     */
    public void setSortMode(int mode) {
        if (sortMode == mode) {
            ascending = !ascending;
        } else {
            ascending = true;
        }
        sortMode = mode;
        refresh();
    }
    
    public void sortByName() {
        setSortMode(SORT_NAME_CODE);
    }
    
    public void sortBySize() {
        setSortMode(SORT_SIZE_CODE);
    }
    
    public void sortByType() {
        setSortMode(SORT_TYPE_CODE);
    }
    
    public void sortByDate() {
        setSortMode(SORT_DATE_CODE);
    }
    
    public void scrollToSelection() {
        currentView.scrollToSelection();
    }

    /**
     * Selects f only when it is not already in the selection (by File.equals), so an existing
     * multi-selection is kept; the view scrolls either way.
     */
    public void ensureSelected(File f) {
        File[] files = currentView.getSelectedFiles();
        boolean selected = false;
        if (files != null) {
            for (File file : files) {
                if (file.equals(f)) {
                    selected = true;
                    break;
                }
            }
        }
        if (!selected) {
            selectFile(f);
        }
        scrollToSelection();
    }

    public File getSelectedFile() {
        return currentView.getSelectedFile();
    }

    /**
     * With multi-select on, each selected file is added to the favorites in turn. With nothing
     * selected, or with single-select and no file, the current directory is used instead.
     */
    public void addSelectionToFavorites() {
        final boolean isMulti = model.isMultiSelectionEnabled();
        
        if (isMulti) {
            File[] selFiles = currentView.getSelectedFiles();
            if (selFiles != null && selFiles.length > 0) {
                for (int i = 0; i < selFiles.length; i++) {
                    model.addFavorite(selFiles[i]);
                }
            } else {
                model.addFavorite(model.getCurrentDirectory());
            }
        } else {                
            File file = getSelectedFile();
            if (file == null) {
                file = model.getCurrentDirectory();
            }
            model.addFavorite(file);
        }
    }

    public boolean canAddFavorite() {
        return model.canAddFavorite();
    }

    /**
     * These static accessors let the anonymous listeners and the comparators reach the private
     * state; FileSortComparator reads the sort direction through isAscending.
     */
    public static FileListPanel getCurrentView(FileBrowserPanel panel) {
        return panel.currentView;
    }

    public static FileChooserDialog getModel(FileBrowserPanel panel) {
        return panel.model;
    }

    public static boolean isAscending(FileBrowserPanel panel) {
        return panel.ascending;
    }
}
