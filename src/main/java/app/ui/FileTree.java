/*
 * Shows a file-system tree built on a FileTreeModel and lets the user select, expand, rename in
 * place, create and delete folders and files, and start a link drag. Mouse, key, focus, model and
 * will-expand listeners pass user actions to the methods below and reach private state through the
 * static accessors at the end. Selecting a File by path runs on a new thread: selectFileNow turns
 * the path into nodes below the matching defined root, loads their children there, then refreshes
 * the tree on the event thread. The ready flag is shared by that refresh and the will-expand
 * listener, which skips loading while the flag is false. A parent-to-child path table lets a left
 * click on one branch collapse the sibling branch that was expanded before it.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A directory tree component supporting multiple selection, drag-and-drop and editing (rename).
 */
public
class FileTree extends JTree
{
    /**
     * Shared by all instances; createFolder uses it to make folders and selectFileNow uses it to
     * walk from a directory up to its parents.
     */
    private static final FileSystemView fileSystemView =
        FileSystemView.getFileSystemView();

    /**
     * The model is built with a reference to this tree; the anonymous listeners reach it through
     * modelOf.
     */
    private FileTreeModel model;
    /**
     * Stays false until the constructor has installed its listeners, and is cleared again while
     * selectFileNow refreshes; treeWillExpand loads no children while it is false.
     */
    private boolean ready;
    
    /**
     * Maps a parent TreePath to the child TreePath last expanded under it by a left click, so
     * clicking a different child can collapse that one first.
     */
    private Hashtable lastChildByParent;
    private boolean multiSelect;

    /**
     * Panel asked whether a directory panel exists (for the popup), told which directories to
     * open, and asked whether a selection can be opened.
     */
    private FileChooserPanel owner;
    /**
     * Kept as a field so that finishEditing can stop its timer.
     */
    private FileTreeCellEditor cellEditor;

    public FileTree(boolean multiSelect, FileChooserPanel owner)
    {
        this.multiSelect = multiSelect;
        this.owner = owner;

        model = new FileTreeModel(this);
        setModel(model);

        setShowsRootHandles(false);
        setRootVisible(false);
        setCellRenderer(new FileTreeCellRenderer());
        // Rows are at least as tall as the system icons, and never shorter than the default row
        // height.
        setRowHeight(Math.max(
            SwingFileUtils.getSystemIconHeight(FileSystemView.getFileSystemView()),
            getRowHeight()
        ));

        setEditable(true);

        cellEditor = new FileTreeCellEditor(this, new FileTreeCellRenderer());
        setCellEditor(cellEditor);

        // Applied after the model is set, because it changes that tree's selection model.
        setMultiSelect(multiSelect);

        lastChildByParent = new Hashtable();

        // when there is only one root entry, show its contents right away:
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        // The will-expand listener is installed only further down, so this expansion does not load
        // children through it.
        if (root.getChildCount() == 1)
        {
            DefaultMutableTreeNode child =
                (DefaultMutableTreeNode) root.getChildAt(0);
            expandPath(new TreePath(child.getPath()));
        }

        installListeners();
        // Set only after the listeners exist, so later expansions go through treeWillExpand.
        ready = true;

        // One handler serves as both the gesture listener and the drag-source listener; the
        // gesture is recognised only for the link action.
        DragHandler dragHandler = new DragHandler();
        DragSource source = new DragSource();
        source.createDefaultDragGestureRecognizer(
            this, DnDConstants.ACTION_LINK, dragHandler
        );
        source.addDragSourceListener(dragHandler);
    }

    public void setMultiSelect(boolean multiSelect)
    {
        this.multiSelect = multiSelect;
        // True allows any set of rows to be selected; false allows a single row.
        if (multiSelect)
        {
            getSelectionModel().setSelectionMode(
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
            );
        }
        else
        {
            getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION
            );
        }
    }

    private boolean isMultiSelect()
    {
        return multiSelect;
    }

    //------------------------------------------------------------------------
    // Listener methods:
    //------------------------------------------------------------------------

    private void installListeners()
    {
        // Repaints on both focus gain and focus loss so that the cells are drawn again in the new
        // focus state.
        addFocusListener(new FocusListener()
        {
            public void focusLost(FocusEvent event)
            {
                repaint();
            }

            public void focusGained(FocusEvent event)
            {
                repaint();
            }
        });

        addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent event)
                {
                    switch (event.getKeyCode())
                    {
                        // Delete goes through deleteSelected, which asks for confirmation before
                        // removing anything.
                        case KeyEvent.VK_DELETE:
                            deleteSelected();
                            break;  

                        default:
                    }
                }
            }
        );

        getModel().addTreeModelListener(new TreeModelListener()
            {
                public void treeStructureChanged(TreeModelEvent event)
                {
                }
                
                public void treeNodesRemoved(TreeModelEvent event)
                {
                }

                public void treeNodesInserted(TreeModelEvent event)
                {
                }

                // Acts only when exactly one child of a FileTreeNode changed and that child holds
                // a File. The parent reloads its children, the File is looked up again in the
                // reloaded children, that node is selected, and the UI is updated.
                public void treeNodesChanged(TreeModelEvent event)
                {
                    TreePath treePath = event.getTreePath();

                    Object lastPathComponent = treePath.getLastPathComponent();

                    if (lastPathComponent instanceof FileTreeNode)
                    {
                        FileTreeNode node = (FileTreeNode) lastPathComponent;

                        int[] indices = event.getChildIndices();
                        if (indices != null && indices.length == 1)
                        {
                            FileTreeNode child = (FileTreeNode)
                                node.getChildAt(indices[0]);
                            Object value = child.getUserObject();
                            if (value instanceof File)
                            {
                                node.loadChildren(true);
                                // The child is looked up again by its File after the reload
                                // instead of reusing the node read before it; if the lookup finds
                                // nothing, no new selection is made.
                                child = modelOf(FileTree.this).findChild(node, value);
                                if (child != null)
                                {
                                    treePath = treePath.pathByAddingChild(child);
                                    setSelectionPath(treePath);
                                }
                                updateUI();
                            }
                        }
                    }
                }
            }
        );

        addMouseListener(new MouseAdapter()
            {
                /**
                 * The mouse has been released.
                 * Shows the popup menu if this is a popup trigger.
                 */
                public void mouseReleased(MouseEvent event)
                {
                    // showPopup only opens a menu when the event is the popup trigger, so a normal
                    // release does nothing here.
                    showPopupFor(FileTree.this, event);
                }

                public void mousePressed(MouseEvent event)
                {
                    // A press while a cell is being edited only ends the edit; it does not select
                    // or expand anything.
                    if (isEditing())
                    {
                        stopEditing();
                        return;
                    }

                    TreePath hit = null;
                    // A plain press with no modifier, and no existing multiple selection, selects
                    // the closest row unless that row is already selected. Ctrl, Shift and
                    // multi-selection presses are left to the default selection handling.
                    if (!event.isControlDown() && 
                        !event.isShiftDown() && 
                        !(isMultiSelectOf(FileTree.this) && hasMultipleSelection()))
                    {
                        // Returns the nearest row even when the press lands below the last row, so
                        // hit is null only when the tree has no rows.
                        hit = getClosestPathForLocation(event.getX(), event.getY());
                        if (hit != null)
                        {
                            boolean isSelected = false;
                            TreePath[] selections = getSelectionPaths();
                            if (selections != null)
                            {
                                for (int idx = selections.length-1; idx >= 0; idx--)
                                {
                                    if (hit.equals(selections[idx]))
                                    {
                                        isSelected = true;
                                        break;
                                    }
                                }
                            }
                            if (!isSelected)
                            {
                                setSelectionPath(hit);
                            }
                        }
                    }

                    // The popup is tried on both press and release because platforms differ on
                    // which of the two is the popup trigger.
                    if (SwingUtilities.isRightMouseButton(event))
                    {
                        showPopupFor(FileTree.this, event);
                    }
                    else
                    if (SwingUtilities.isLeftMouseButton(event))
                    {
                        // hit is set only by the plain-press branch above. An x value right of the
                        // row's left edge means the press landed on the cell itself, not in the
                        // indent to its left.
                        if (hit != null && hit != null &&
                            getPathBounds(hit).getX() < event.getX())
                        {
                            // when a user clicks to change an expansion,
                            // collapse any existing expanded path at that level
                            //
                            // we use 'remember-last-child' logic here:
                            //
                            TreePath parentPath = hit.getParentPath();

                            // Example: parent P has children A and B, and A was expanded last, so
                            // the table maps P to A. A click on B collapses A, expands B and maps
                            // P to B; a later click on B collapses nothing.
                            Object prev = expandedMap(FileTree.this).get(parentPath);

                            if (prev instanceof TreePath)
                            {
                                // only collapse if it's different:
                                //
                                if (!hit.equals(prev))
                                {
                                    collapsePath((TreePath) prev);
                                }
                            }
                            expandPath(hit);
                            scrollPathToVisible(hit);

                            expandedMap(FileTree.this).put(parentPath, hit);
                        }
                    }
                }
            }
        );

        addTreeWillExpandListener(new TreeWillExpandListener()
            {
                public void treeWillExpand(TreeExpansionEvent evt)
                    throws ExpandVetoException
                {
                    // Skips loading during selectFileNow's refresh, whose nodes already had their
                    // children loaded on the background thread.
                    if (!isReadyFor(FileTree.this))
                    {
                        return;
                    }

                    TreePath path = evt.getPath();
                    if (path != null)
                    {
                        FileTreeNode node =
                            (FileTreeNode) path.getLastPathComponent();
                        // Reloads the children of the node being expanded; only a true result
                        // fires a structure-changed event for that node.
                        if (node.loadChildren(true))
                        {
                            modelOf(FileTree.this).nodeStructureChanged(node);
                        }
                    }
                }

                public void treeWillCollapse(TreeExpansionEvent evt)
                    throws ExpandVetoException
                {
                }
            }
        );
    }

    public void toggleExpanded(TreePath path)
    {
        if (isExpanded(path))
        {
            collapsePath(path);
        }
        else
        {
            expandPath(path);
        }
    }

    /**
     * A new menu is built for every trigger, using the owner's current directory-panel state.
     */
    private void showPopup(MouseEvent event)
    {
        if (event.isPopupTrigger())
        {
            TreePopupMenu popup = new TreePopupMenu(
                this, owner.hasDirectoryPanel()
            );
            popup.show(this, event.getX(), event.getY());
        }
    }

    //------------------------------------------------------------------------
    // Selection methods:
    //------------------------------------------------------------------------

    /**
     * Obtain the currently selected file.
     * If there is no selection, null is returned.
     */
    public File getSelectedFile()
    {
        TreePath path = getSelectionPath();
        if (path == null)
        {
            return null;
        }

        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) path.getLastPathComponent();
        Object userObject = node.getUserObject();
        // A selected node whose user object is not a File gives null, as no selection does.
        if (userObject instanceof File)
        {
            return (File) userObject;
        }
        else
        {
            return null;
        }
    }

    /**
     * Obtain the currently selected files.
     * If there are no selections, null is returned.
     */
    public File[] getSelectedFiles()
    {
        TreePath[] paths = getSelectionPaths();
        if (paths == null)
        {
            return null;
        }

        int pathCount = paths.length;
        // Nodes without a File are skipped, so the result can be an empty array even though an
        // empty selection gives null.
        if (pathCount <= 0)
        {
            return null;
        }

        ArrayList files = new ArrayList(pathCount);

        for (int i = 0; i < pathCount; i++)
        {
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            Object userObject = node.getUserObject();
            if (userObject instanceof File)
            {
                files.add(userObject);
            }
        }
        return (File[]) files.toArray(new File[files.size()]);
    }

    /**
     * Create a new folder as a child of the currently selected node.
     */
    public void createFolder()
    {
        TreePath path = getSelectionPath();
        if (path == null)
        {
            return;
        }

        // Only a selected node whose user object is an existing directory gets a new folder; in
        // every other case the method returns without doing anything.
        FileTreeNode parentNode =
            (FileTreeNode) path.getLastPathComponent();
        Object userObject = parentNode.getUserObject();
        if (!(userObject instanceof File))
        {
            return;
        }
        File parent = (File) userObject;

        if (!parent.isDirectory())
        {
            return;
        }

        // Read before the folder is created, so it counts only the children the node held at that
        // moment.
        int childCount = parentNode.getChildCount();

        File folder = SwingFileUtils.createFolder(parent, fileSystemView);
        if (folder == null)
        {
            // A null result from createFolder is reported as an invalid-location error and nothing
            // is inserted.
            ErrorDialogs.showInvalidLocationError(SwingUtilities.getRoot(this));
            return;
        }

        boolean editInPlace = true;
        int folderIndex = model.indexOfFile(parent, folder);
        FileTreeNode folderNode = FileTreeModel.createNode(folder);
        // Example: 3 children shown and the model reports index 5: the node is inserted at 3 and
        // only selected, because it would not sit at its model position, so it is not opened for
        // editing.
        if (childCount < folderIndex)
        {
            folderIndex = childCount;
            editInPlace = false;
        }

        model.insertNodeInto(folderNode, parentNode, folderIndex);
        TreePath folderPath = path.pathByAddingChild(folderNode);
        if (editInPlace)
        {
            startEditingAtPath(folderPath);
        }
        else
        {
            setSelectionPath(folderPath);
        }
    }

    /**
     * Delete the currently selected files or folders.
     */
    public void deleteSelected()
    {
        TreePath[] paths = getSelectionPaths();
        if (paths == null)
        {
            return;
        }

        // ask for confirmation before deleting anything:
        boolean doIt = false;
        final int pathCount = paths.length;
        // With one path selected, confirmation is asked only if the node is hidden and holds a
        // File; otherwise doIt stays false and nothing is deleted.
        if (pathCount == 1)
        {
            FileTreeNode node =
                (FileTreeNode) paths[0].getLastPathComponent();
            if (node.isHidden())
            {
                Object userObject = node.getUserObject();
                if (userObject instanceof File)
                {
                    File file = (File) userObject;
                    FileSystemView fsv = FileSystemView.getFileSystemView();
                    String name = fsv.getSystemDisplayName(file);
                    int doDelete = ErrorDialogs.confirmDelete(
                        SwingUtilities.getRoot(this), name
                    );
                    if (doDelete == JOptionPane.YES_OPTION)
                    {
                        doIt = true;
                    }
                }
            }
        }
        else
        {
            // Several paths get one general confirmation, with a null name, for the whole
            // selection.
            int doDelete = ErrorDialogs.confirmDelete(
                SwingUtilities.getRoot(this), null
            );
            if (doDelete == JOptionPane.YES_OPTION)
            {
                doIt = true;
            }
        }
        if (!doIt)
        {
            return;
        }

        // Each node is checked again here, so only hidden nodes that hold a File are deleted. A
        // failed delete shows an error and the loop goes on. Each successful delete moves the
        // selection to that node's parent, so the last one decides the final selection.
        for (int i = 0; i < pathCount; i++)
        {
            FileTreeNode node =
                (FileTreeNode) paths[i].getLastPathComponent();
            // keep safety check in place:
            // - the object must be hidden
            if (node.isHidden())
            {
                Object userObject = node.getUserObject();
                if (userObject instanceof File)
                {
                    File file = (File) userObject;
                    if (file.delete())
                    {
                        // remove the node and shift selection to the parent:
                        FileTreeNode parentNode =
                            (FileTreeNode) node.getParent();
                        model.removeNodeFromParent(node);
                        setSelectionPath(new TreePath(parentNode.getPath()));
                    }
                    else
                    {
                        FileSystemView fsv = FileSystemView.getFileSystemView();
                        String name = fsv.getSystemDisplayName(file);
                        ErrorDialogs.showDeleteError(SwingUtilities.getRoot(this), name);
                    }
                }
            }
        }
    }

    /**
     * Initiate editing (renaming) of the currently selected folder or file.
     */
    public void editSelected()
    {
        TreePath path = getSelectionPath();
        if (path == null)
        {
            return;
        }
        // Goes through the override below, which ignores nodes that are not traversable.
        startEditingAtPath(path);
    }

    /** 
     * Search for the TreePath identified by the names in a File, beginning with
     * the root of the current store.
     */
    public void selectAndExpand(final File dir)
    {
        // Same as selectFile, but the selected path is also expanded once the refresh has run.
        selectFileAsync(dir, true);
    }

    public void selectFile(final File dir)
    {
        selectFileAsync(dir, false);
    }

    public void selectFileAsync(final File dir, final boolean expand)
    {
        // Every call starts its own thread; calls that overlap run at the same time and are never
        // cancelled.
        Thread t = new Thread(new Runnable()
            {
                public void run()
                {
                    selectFileOn(FileTree.this, dir, expand);
                }
            }
        );
        t.start();
    }

    // Selects the directory (or the parent directory of a file) by building
    // the node path down from the matching defined root. Runs on a
    // background thread; the final refresh is done on the event thread.
    private void selectFileNow(File dir, boolean expand)
    {
        if (dir == null)
        {
            return;
        }
        // A file, or any path for which isDirectory is false, is replaced by its parent directory;
        // a null parent makes the upward walk below find no root.
        if (!dir.isDirectory())
        {
            dir = dir.getParentFile();
        }

        final FileTreeNode root = (FileTreeNode) model.getRoot();

        // Loads the root's children so that roots below holds one node for each defined root.
        root.loadChildren();
        Object ruo = root.getUserObject();

        FileTreeNode[] roots = null;
        final NamedFiles group;

        // The root's user object must be a NamedFiles, whose files are the defined roots; any
        // other object is logged and the method stops.
        if (ruo instanceof NamedFiles)
        {
            group = (NamedFiles) ruo;
        }
        else
        {
            ErrorLog.error("root is not FileGroup " + ruo);
            return;
        }

        File[] definedRoots = group.getFiles();

        // copy the root's child nodes into an array:
        //
        int rootCount = root.getChildCount();
        roots = new FileTreeNode[rootCount];
        // roots[i] is later used as the node for definedRoots[i], so the root's children are taken
        // to be in the same order as getFiles().
        for (int i = 0; i < rootCount; i++)
        {
            roots[i] = (FileTreeNode) root.getChildAt(i);
        }

        if (definedRoots == null)
        {
            return;
        }
        
        // With a single defined root equal to dir, that root's node is selected directly, skipping
        // the path search.
        if (definedRoots.length == 1)
        {
            if (definedRoots[0].equals(dir))
            {
                TreePath path = new TreePath(new Object[] {root, roots[0]});
                setSelectionPath(path);
                scrollPathToVisible(path);
                repaint();
                return;
            }
        }

        int index = -1;
        boolean done = false;

        // collect the directories from dir up to the first defined root:
        //
        final ArrayList list = new ArrayList();
        // Walks from dir toward the file-system root, putting each directory at the front.
        // Example: dir /a/b/c and defined root /a give [/a, /a/b, /a/b/c] with index set to that
        // root. Reaching the top without a match leaves done false, and the method returns.
        File next = dir;
        while (next != null && !done)
        {
            list.add(0, next);
            for (int i = 0; i < definedRoots.length; i++)
            {
                if (next.equals(definedRoots[i]))
                {
                    done = true;
                    index = i;
                    break;
                }
            }
            next = fileSystemView.getParentDirectory(next);
        }

        if (!done || list.size() <= 0)
        {
            return;
        }

        // The first entry, the defined root, becomes its node; each later File is looked up among
        // the children of the node before it. A node that is already loaded is searched; otherwise
        // it is marked with state 1 and the child is added to it. A File with no node ends the
        // method without changing the selection.
        FileTreeNode previousNode = roots[index];
        // replace each directory in the list by its tree node:
        list.set(0, previousNode);
        int size = list.size();
        for (int i = 1; i < size; i++)
        {
            File files = (File) list.get(i);
            FileTreeNode node = null;
            if (previousNode.isLoaded())
            {
                node = model.findChild(previousNode, files);
            }
            else
            {
                previousNode.setState(1);
                node = previousNode.addChild(files);
            }
            if (node == null)
            {
                return;
            }
            list.set(i, node);
            previousNode = node;
        }

        // The hidden model root is put in front so that the TreePath starts at the model's root.
        if (list.get(0) != root)
        {
            list.add(0, root);
        }

        // Cleared so that treeWillExpand does not reload nodes whose children are loaded on this
        // thread; it is set again inside the event-thread task, or in the catch block.
        ready = false; // set again once the refresh below has run
        final TreePath treePath = new TreePath(list.toArray());
        setSelectionPath(treePath);

        scrollPathToVisible(getSelectionPath());

        // The state of each node on the path below the root is reset, then its children are
        // reloaded. isLeaf is called on every child and the result is discarded; all of this runs
        // before the event-thread refresh.
        int pathLength = list.size();
        for (int i = 1; i < pathLength; i++)
        {
            ((FileTreeNode) list.get(i)).resetState();
        }

        // The wait cursor stays until the event-thread task or the catch block puts back the
        // cursor saved here.
        final Cursor prevCursor = getCursor();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        for (int i = 1; i < pathLength; i++)
        {
            FileTreeNode node = (FileTreeNode) list.get(i);
            node.loadChildren();
            for (int j = node.getChildCount() - 1; j >= 0; j--)
            {
                node.getChildAt(j).isLeaf();
            }
        }

        try
        {
            // Blocks this background thread until the refresh is done. The structure event is
            // fired on list.get(0), the root after the insert above, so the selection is read
            // before it and set again after it.
            SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        // refresh the tree from the first path node and
                        // set the selection back again:
                        TreePath sel = getSelectionPath();
                        modelOf(FileTree.this).nodeStructureChanged(
                            (FileTreeNode) list.get(0)
                        );
                        setSelectionPath(sel);

                        scrollPathToVisible(sel);
                        if (expand)
                        {
                            expandPath(sel);
                        }
                        repaint();
                        setReadyFor(FileTree.this, true);

                        setCursor(prevCursor);
                        
                    }
                }
            );
        }
        catch (Exception e)
        {
            // Reached if the wait is interrupted or the task throws; ready and the cursor are
            // restored here because the task may not have reached those lines.
            ready = true;
            setCursor(prevCursor);
        }
    }

    //------------------------------------------------------------------------
    // Editor methods:
    //------------------------------------------------------------------------

    public void startEditingAtPath(TreePath path)
    {
        Object node = path.getLastPathComponent();
        if (node instanceof FileTreeNode)
        {
            // Only traversable FileTreeNodes can be edited; any other path is ignored without a
            // message, and createFolder's in-place rename goes through this check too.
            if (((FileTreeNode) node).isTraversable())
            {
                super.startEditingAtPath(path);
            }
        }
    }

    //------------------------------------------------------------------------
    // Get methods:
    //------------------------------------------------------------------------

    public boolean hasMultipleSelection()
    {
        TreePath[] paths = getSelectionPaths();
        // True only for two or more selected paths; no selection gives false.
        return paths != null && paths.length > 1;
    }

    //------------------------------------------------------------------------
    // JTree method overrides and panel actions:
    //------------------------------------------------------------------------
    
    /**
     * Expand the specified path.
     */
    public void expandPath(TreePath treePath)
    {
        FileEntryFilter fileFilter = null;
        Object root = model.getRoot();
        // When the model root is a FileEntryFilter, directories are included only while the
        // default expansion runs, and turned off again afterwards, whatever the earlier setting
        // was.
        if (root instanceof FileEntryFilter)
        {
            fileFilter = (FileEntryFilter) root;
            fileFilter.setIncludeDirectories(true);
        }

        super.expandPath(treePath);

        if (fileFilter != null)
        {
            fileFilter.setIncludeDirectories(false);
        }
    }

    /**
     * Direct the associated panel to open either the single or multiple
     * selection, depending upon the state of the panel.
     */
    public void openSelected()
    {
        if (isMultiSelect())
        {
            // In multi-select mode every selected File is passed to the owner in turn, in
            // selection order; in single mode the owner may receive null when nothing is selected.
            File[] files = getSelectedFiles();
            if (files != null)
            {
                for (int c = 0; c < files.length; c++)
                {
                    owner.setSelectedDirectory(files[c]);
                }
            }
        }
        else
        {
            owner.setSelectedDirectory(getSelectedFile());
        }
    }

    /**
     * Determine if the corresponding panel is in a state ready to have a
     * selection opened, or if it should redirect the request elsewhere.
     */
    public boolean canOpenSelection()
    {
        return owner.isDirectoryPanelSelected();
    }

    /**
     * Force each current selection's node to be refreshed.
     */
    public void refreshSelection()
    {
        TreePath[] selection = getSelectionPaths();
        if (selection != null)
        {
            // Only FileTreeNode selections are refreshed; each one is passed the model.
            for (TreePath path : selection)
            {
                Object node = path.getLastPathComponent();
                if (node instanceof FileTreeNode)
                {
                    ((FileTreeNode) node).refresh(model);
                }
            }
        }
    }

    public boolean isReady()
    {
        return ready;
    }

    //------------------------------------------------------------------------
    // utility methods.
    //------------------------------------------------------------------------

    public void finishEditing()
    {
        // Only stops the editor's timer; an edit in progress is not ended by this call.
        cellEditor.stopTimer();
    }

    //------------------------------------------------------------------------
    // inner class access methods:
    //------------------------------------------------------------------------

    public static FileTreeModel modelOf(FileTree tree)
    {
        return tree.model;
    }

    /**
     * Static accessor used by the mouse listener.
     */
    public static void showPopupFor(FileTree tree, MouseEvent event)
    {
        tree.showPopup(event);
    }

    /**
     * Static accessor used by the mouse listener.
     */
    public static boolean isMultiSelectOf(FileTree tree)
    {
        return tree.isMultiSelect();
    }

    /**
     * Returns the live table itself, so the mouse listener's puts change this tree's state.
     */
    public static Hashtable expandedMap(FileTree tree)
    {
        return tree.lastChildByParent;
    }

    public static boolean isReadyFor(FileTree tree)
    {
        return tree.ready;
    }

    public static void selectFileOn(final FileTree tree, final File dir,
                                    final boolean expand)
    {
        tree.selectFileNow(dir, expand);
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setReadyFor(FileTree tree, boolean to)
    {
        tree.ready = to;
        return to;
    }
}
