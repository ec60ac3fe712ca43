/*
 * A lazily filled Swing tree node for a File or a NamedFiles group. The getChildAt, getChildCount
 * and getIndex overrides each call loadChildren first. loadChildren lists the visible files once,
 * sorts them, filters them and rebuilds the child list, reusing existing child nodes keyed by user
 * object. The loading, loaded and state fields keep that work from running again or re-entering.
 * refresh reloads the node and reports removed and inserted child indices to a FileTreeModel.
 * Children created by this node inherit its inaccessibility.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class FileTreeNode extends DefaultMutableTreeNode {
    /**
     * One FileSystemView, shared by every node, answers all the root, drive and display-name
     * questions.
     */
    private static final FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    public static final int STATE_IDLE = 0;
    /**
     * Outside code sets STATE_LOADING through setState. While it is set, populate refuses to load
     * until resetState or setState restores STATE_IDLE.
     */
    public static final int STATE_LOADING = 1;

    private FileFilter     fileFilter;
    private boolean        loaded      = false;
    /**
     * Guards against re-entry. updateChildren calls getChildCount, and DefaultMutableTreeNode.add
     * calls getChildCount as well; both go back into loadChildren. This flag makes those nested
     * calls return false at once instead of recursing.
     */
    private boolean        loading;
    /**
     * Set from the parent in createChild when the parent's own file is outside the file system.
     * isNonFileSystem then treats this node as non-file-system too.
     */
    private boolean        inaccessible = false;
    private boolean        accessible = true;
    private int            state = STATE_IDLE;

    public FileTreeNode(Object userObject, FileFilter fileFilter) {
        super(userObject);
        this.fileFilter = fileFilter;
        Object o = getUserObject();

        if (o instanceof File) {
            File file = (File) o;
            
            // Records whether this node's own file is part of the real file system. Children read
            // this value when they are created.
            if (!fileSystemView.isFileSystem(file)) {
                accessible = false;
            }
        }
    }

    public boolean loadChildren() {
        return populate(false, fileFilter);
    }
    
    public boolean loadChildren(boolean refresh) {
        return populate(refresh, fileFilter);
    }
    
    /**
     * Returns true only if at least one brand-new child node was created. It returns false when
     * the node is already loaded and refresh is false, when the call is re-entrant, when state is
     * STATE_LOADING, or when the listing is null.
     */
    public boolean populate(boolean refresh, FileFilter fileFilter) {
        if (loading) {
            return false;
        }
        
        if (state == STATE_LOADING) {
            return false;
        }

        boolean added = false;
        if (!loaded || refresh) {
            loading = true;
            Object o = getUserObject();
            // Stays null for an unrecognised user object, which leaves the children untouched but
            // still marks the node as loaded.
            File[] files = null;
            if (o instanceof File) {
                File file = (File) o;
                // /net is not listed on Mac OS X
                if (!ProcessLauncher.isMacOsX() || !file.getAbsolutePath().equals("/net")) {
                    files = SwingFileUtils.getVisibleFiles(fileSystemView, file, SwingFileUtils.isHiddenFilesHidden());
                }
            }
            else if (o instanceof NamedFiles) {
                files = ((NamedFiles) o).getFiles();
            }
            if (files != null) {
            	// Pairs in which either element is not a File compare as equal. The Unix flag is
            	// read once per sort by the anonymous class's instance initializer.
            	Arrays.sort(files, new Comparator() {
            		
            		private boolean unix = false;
            		
            		{
            			unix = ProcessLauncher.isUnix();
            		}

					public int compare(Object f1, Object f2) {
                        if (f1 instanceof File && f2 instanceof File) {
                            return SwingFileUtils.compareFiles((File) f1, (File) f2, unix);
                        } else {
                            return 0;
                        }
                    }
                });
                added = updateChildren(files);
            }
            loading = false;
            // Set even when the listing was null, so a failed listing is not retried until a call
            // with refresh set to true.
            loaded = true;
        }
        
        return added;
    }

    private boolean updateChildren(File[] files) {
        if (files != null) {
            int nChildren = getChildCount();
            // Maps each current child's user object to its node, so a file that is still present
            // keeps its old node, including any subtree already loaded. The children are then
            // cleared and added again in sorted order.
            Map map = new HashMap(nChildren);
            for (Enumeration childEnum = children(); childEnum.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) childEnum.nextElement();
                map.put(node.getUserObject(), node);
            }
            removeAllChildren();
            boolean added = false;
            int nFiles = files.length;
            for (int i = 0; i < nFiles; i++) {
                if (!fileFilter.accept(files[i])) {
                    continue;
                }
                if (FileViewHelper.getFileName(files[i]).startsWith("::{")) {
                    continue; // skip shell namespace entries
                }
                // Looks the file up by File.equals against the previous children's user objects. A
                // hit reuses that node and does not count as added.
                DefaultMutableTreeNode fileTreeNode = (DefaultMutableTreeNode) map.get(files[i]);
                if (fileTreeNode == null) {
                    fileTreeNode = createChild(files[i]);
                    added = true;
                }
                add(fileTreeNode);
            }
            return added;
        }
        return false;
    }

    private FileTreeNode createChild(File file) {
        FileTreeNode newNode = new FileTreeNode(file, fileFilter);
        // Example: if this node's file is not a file-system file, every child reports
        // isNonFileSystem as true and therefore is never a leaf.
        newNode.inaccessible = !accessible;
        return newNode;
    }
    
    public boolean isUnderNetwork() {
        // Asks each FileTreeNode ancestor in turn. The topmost one, whose parent is not a
        // FileTreeNode, answers false, so here the result is false unless a subclass overrides
        // this method.
        TreeNode parent = getParent();
        if (parent instanceof FileTreeNode) {
            return ((FileTreeNode) parent).isUnderNetwork();
        } else {
            return false;
        }
    }

    /**
     * Decides by listing the directory directly, not by loading children. The node is a leaf when
     * no visible entry is a real directory, so a folder holding only files is a leaf. Listing
     * errors are logged and treated as a leaf.
     */
    public boolean isLeaf() {
        if (isUnderNetwork()) {
            return false;
        }
        
        Object o = getUserObject();
        if (o instanceof File) {
            File file = (File)o;
            
            System.currentTimeMillis();
            // Roots, drives and other non-file-system entries are always shown as expandable,
            // without being listed.
            if (isNonFileSystem(file)) {
                return false;
            }
            try {
                if (ProcessLauncher.isMacOsX() && file.getAbsolutePath().equals("/net")) {
                    return true; // not traversable
                }
                System.currentTimeMillis();
                File[] files = SwingFileUtils.getVisibleFiles(fileSystemView, file, SwingFileUtils.isHiddenFilesHidden());
                if (files == null || files.length <= 0) {
                    return true;
                }
                for (File file2 : files) {
                    if (SwingFileUtils.isRealDirectory(file2)) {
                        return false;
                    }
                }
                return true;
            } catch (Throwable t) {
                ErrorLog.error(t);
                return true;
            }
        } else {
            // A NamedFiles node or any other non-File node is never a leaf.
            return false;
        }
    }
    
    public TreeNode getChildAt(int index) {
        // Forces the lazy load before JTree or any other caller reads children.
        loadChildren();
        return super.getChildAt(index);
    }

    public int getChildCount() {
        loadChildren();
        return super.getChildCount();
    }

    public int getIndex(TreeNode node) {
        loadChildren();
        return super.getIndex(node);
    }
    
    private boolean isNonFileSystem(File file) {
        // An inherited inaccessible flag settles the answer without asking the FileSystemView.
        if (inaccessible) {
            return true;
        }

        if (fileSystemView.isRoot(file) ||
            fileSystemView.isFileSystemRoot(file) ||
            !fileSystemView.isFileSystem(file) ||
            fileSystemView.isDrive(file) ||
            fileSystemView.isFloppyDrive(file) ||
            fileSystemView.isComputerNode(file)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isTraversable() {
        Object userObject = getUserObject();
        if (userObject instanceof File) {
            // Only a File node can be traversable. The answer comes from
            // SwingFileUtils.isNavigableFolder.
            return SwingFileUtils.isNavigableFolder((File)userObject, fileSystemView);
        }
        return false;
    }
    
    public boolean isHidden() {
        Object userObject = getUserObject();
        if (userObject instanceof File) {
            // Reports SwingFileUtils.isDeletableEmptyFolder for a File node and false for anything
            // else.
            return SwingFileUtils.isDeletableEmptyFolder((File)userObject, fileSystemView);
        }
        return false;
    }

    /**
     * Used by JTree as the node label: the system display name for a File, and the group name for
     * NamedFiles.
     */
    public String toString() {
        Object userObject = getUserObject();
        if (userObject instanceof File) {
            File file = (File) userObject;
            return fileSystemView.getSystemDisplayName(file);
        } else if (userObject instanceof NamedFiles) {
            return ((NamedFiles) userObject).getName();
        } else {
            return super.toString();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void resetState() {
        this.state = STATE_IDLE;
    }

    public FileTreeNode addChild(File file) {
    	// add goes through getChildCount, so this loads the existing children first if the node
    	// was not loaded yet. The new node then inherits this node's inaccessibility.
    	FileTreeNode newlyAdded = createChild(file);
        add(newlyAdded);
        return newlyAdded;
    }

    public void refresh(FileTreeModel fileTreeModel) {
        // getChildCount loads the node first if needed, so the snapshot reflects loaded children,
        // not an empty list.
        int nOldChildren = getChildCount();
        List oldChildrenList = new ArrayList();
        for (int i = 0; i < nOldChildren; i++) {
            oldChildrenList.add(getChildAt(i));
        }
        loadChildren(true);
        List indexList = new ArrayList();
        // find removed nodes
        for (int i = 0; i < nOldChildren; i++) {
            Object oldChild = oldChildrenList.get(i);
            boolean exists = false;
            for (int k = 0, n = getChildCount(); k < n; k++) {
                // Nodes compare by identity here. Reused nodes therefore match, while a file whose
                // node was rebuilt counts as both removed and inserted.
                if (getChildAt(k).equals(oldChild)) {
                    exists = true;
                }
            }
            if (!exists) {
                indexList.add(new Integer(i));
            }
        }
        int nRemoved = indexList.size();
        if (nRemoved > 0) {
            int[] removedIndices = new int[nRemoved];
            Object[] removedChildren = new Object[nRemoved];
            for (int i = 0; i < nRemoved; i++) {
                removedIndices[i] = ((Integer) indexList.get(i)).intValue();
                removedChildren[i] = oldChildrenList.get(removedIndices[i]);
            }
            // Removed indices are positions in the old list and inserted indices are positions in
            // the new list, and removal is reported first. For example, going from [a,b,c] to
            // [a,c,d] reports index 1 (b) as removed and index 2 (d) as inserted.
            fileTreeModel.nodesWereRemoved(this, removedIndices, removedChildren);
            indexList.clear();
        }
        // find inserted nodes
        int nNewChildren = getChildCount();
        for (int i = 0; i < nNewChildren; i++) {
            Object newChild = getChildAt(i);
            if (!oldChildrenList.contains(newChild)) {
                indexList.add(new Integer(i));
            }
        }
        int nInserted = indexList.size();
        if (nInserted > 0) {
            int[] insertedIndices = new int[nInserted];
            for (int i = 0; i < nInserted; i++) {
                insertedIndices[i] = ((Integer) indexList.get(i)).intValue();
            }
            fileTreeModel.nodesWereInserted(this, insertedIndices);
            indexList.clear();
        }
    }
}
