/*
 * Supplies a Swing tree model of directories. The root node wraps the file system roots, under the
 * label "Root", with a filter that accepts only files for which SwingFileUtils.isRealDirectory
 * returns true, and createNode gives child nodes the same filter. Editing a node's label renames
 * its file through SwingFileUtils.renameFile, and the node then holds the returned file; a failed
 * rename shows an error over the tree's root window. indexOfFile finds a file on disk, while
 * findChild finds it among the nodes already built.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FileTreeModel extends DefaultTreeModel {

  /** The view of the <b>files-system</b>. */
  private static final FileSystemView fileSystemView = FileSystemView.getFileSystemView();
  /**
   * Used only to find the window that rename errors are shown over.
   */
  private final JTree tree;

  /**
   * Static and shared by the root, createNode and setExpanded, so every level of the tree filters
   * entries the same way.
   */
  private static FileFilter visibleFilter = new FileFilter() {
    public boolean accept(File f) {
      return SwingFileUtils.isRealDirectory(f);
    }
  };

  public FileTreeModel(final JTree tree) {
    super(createRootNode(new NamedFiles("Root", FileTreeModel.listRoots())));
    this.tree = tree;
  }

  private static File[] listRoots() {
    return FileSystemView.getFileSystemView().getRoots();
  }

  public static FileTreeNode createNode(Object o) {
    return new FileTreeNode(o, visibleFilter);
  }

  private static TreeNode createRootNode(NamedFiles namedFiles) {
    return new FileEntryFilter(namedFiles, visibleFilter);
  }

  /**
   * Only FileTreeNode instances are populated; any other node type is ignored.
   */
  private void setExpanded(Object node, boolean expand) {
    if (node instanceof FileTreeNode) {
      FileTreeNode n = (FileTreeNode) node;
      n.populate(expand, visibleFilter);
    }
  }


  @Override
  public Object getChild(Object parent, int index) {
    return super.getChild(parent, index);
  }


  @Override
  public int getChildCount(Object parent) {
    return super.getChildCount(parent);
  }


  @Override
  public boolean isLeaf(Object node) {
    return super.isLeaf(node);
  }


  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {

    DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) path.getLastPathComponent();
    Object o = aNode.getUserObject();

    // Nodes whose user object is not a File are left unchanged and fire no event.
    if (o instanceof File) {
      File file = (File) o;

      // Save the old name
      String oldName = file.getName();

      // Save name entered by user
      String name = newValue + "";

      // Renaming to the same name skips both the rename and the change event.
      if (name.equals(oldName)) {
        return; // no changes were made
      }

      File dest = SwingFileUtils.renameFile(file, name);
      // A null result means the rename failed, so the node keeps its old file and no change event
      // fires.
      if (dest == null) {
        String fn = FileSystemView.getFileSystemView().getSystemDisplayName(file);
        ErrorDialogs.showRenameError(SwingUtilities.getRoot(tree), fn);
        return;
      }
      // The node's user object becomes the renamed file, so later renames and findChild see the
      // new path.
      super.valueForPathChanged(path, dest);
    }

  }


  @Override
  public int getIndexOfChild(Object parent, Object child) {
    return super.getIndexOfChild(parent, child);
  }

  /**
   * Returns 0 both for the first match and when c is not found, so the result cannot tell the two
   * apart. listFiles returns null for an unreadable or non-directory parent, which is treated as
   * not found.
   */
  public int indexOfFile(File parent, File c) {
    File[] files = parent.listFiles(visibleFilter);
    if (files == null) {
      return 0;
    }
    // The index is a position in the filtered directory listing, not in the tree's child nodes.
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      if (c.equals(file)) {
        return i;
      }
    }
    return 0;

  }

  public FileTreeNode findChild(DefaultMutableTreeNode parent, Object c) {
    // A null target returns null at once, since equals could not be called on it.
    if (c == null) {
      return null;
    }
    // Children are scanned from last to first, so if two hold equal objects the later one is
    // returned; every child must be a FileTreeNode or the cast fails.
    for (int i = parent.getChildCount()-1; i >= 0; i--) {
      FileTreeNode m = (FileTreeNode) parent.getChildAt(i);
      Object o = m.getUserObject();
      if (c.equals(o)) {
        return m;
      }
    }
    return null;
  }


}
