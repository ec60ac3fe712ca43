package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Static file and rendering helpers shared by the file chooser, its list, table and tree views
 * and the path completion popup.
 */
public class SwingFileUtils {

    /**
     * Height of the system icons of the given view, taken from the icon of the home directory;
     * 16 when no icon is to be had.
     */
    public static int getSystemIconHeight(FileSystemView fsv) {
        Icon icon = fsv.getSystemIcon(fsv.getHomeDirectory());
        return icon != null ? icon.getIconHeight() : 16;
    }

    /**
     * Creates a new folder with a free default name in dir. Returns null when it cannot be made.
     */
    public static File createFolder(File dir, FileSystemView fsv) {
        if (dir == null) {
            return null;
        }
        try {
            return fsv.createNewFolder(dir);
        } catch (IOException e) {
            ErrorLog.log(e);
            return null;
        }
    }

    public static boolean isAncestor(Component outer, Component c) {
        return SwingUtilities.isDescendingFrom(c, outer);
    }

    public static boolean isVistaOrSeven() {
        int os = ProcessLauncher.getOsType();
        return os == ProcessLauncher.OS_WINDOWS_VISTA || os == ProcessLauncher.OS_WINDOWS_7;
    }

    /**
     * The key code of a mnemonic character, which for letters and digits is the upper case
     * character.
     */
    public static int toUpperAscii(char c) {
        return Character.toUpperCase(c);
    }

    public static boolean allDirectories(File[] files) {
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The files the filter accepts, in their order; null for null.
     */
    public static File[] filterFiles(File[] files, FileFilter filter) {
        if (files == null) {
            return null;
        }
        ArrayList accepted = new ArrayList(files.length);
        for (int i = 0; i < files.length; i++) {
            if (filter.accept(files[i])) {
                accepted.add(files[i]);
            }
        }
        return (File[]) accepted.toArray(new File[accepted.size()]);
    }

    public static File[] filterFiles(File[] files, final javax.swing.filechooser.FileFilter filter) {
        return filterFiles(files, new FileFilter() {
            public boolean accept(File f) {
                return filter.accept(f);
            }
        });
    }

    public static File[] getVisibleFiles(FileSystemView fsv, File dir, boolean hideHidden) {
        return fsv.getFiles(dir, hideHidden);
    }

    /**
     * Hidden files are hidden unless the desktop asks to show them, as for JFileChooser.
     */
    public static boolean isHiddenFilesHidden() {
        Object show = Toolkit.getDefaultToolkit().getDesktopProperty("awt.file.showHiddenFiles");
        return !Boolean.TRUE.equals(show);
    }

    /**
     * Accepts files and directories; rejects shell links.
     */
    public static boolean isNonLinkDirectory(File f) {
        return !FileSystemView.getFileSystemView().isLink(f);
    }

    /**
     * True for an existing file or folder of the file system that may be renamed, which a root or
     * a drive may not.
     */
    public static boolean isNavigableFolder(File f, FileSystemView fsv) {
        return f != null && f.exists() && fsv.isFileSystem(f) && !isRootOrDrive(f, fsv);
    }

    /**
     * True for what File.delete() may remove: a file of the file system, or an empty folder that
     * is not a root or a drive.
     */
    public static boolean isDeletableEmptyFolder(File f, FileSystemView fsv) {
        if (!isNavigableFolder(f, fsv)) {
            return false;
        }
        if (f.isDirectory()) {
            String[] children = f.list();
            return children != null && children.length == 0;
        }
        return true;
    }

    private static boolean isRootOrDrive(File f, FileSystemView fsv) {
        return fsv.isRoot(f) || fsv.isFileSystemRoot(f) || fsv.isDrive(f) || fsv.isFloppyDrive(f)
            || fsv.getParentDirectory(f) == null;
    }

    /**
     * Gives file the new name in its folder. Returns the renamed file, or null when the name is
     * empty, names another folder, is taken by another file or the file system refuses it.
     */
    public static File renameFile(File file, String newName) {
        File parent = file.getParentFile();
        File dest = new File(parent, newName);
        if (newName.length() == 0 || !dest.getParentFile().equals(parent)
                || (dest.exists() && !dest.equals(file))) {
            return null;
        }
        return file.renameTo(dest) ? dest : null;
    }

    /**
     * Compares the names, ignoring case unless unix.
     */
    public static int compareFiles(File f1, File f2, boolean unix) {
        if (unix) {
            return f1.getName().compareTo(f2.getName());
        }
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

    /**
     * A directory of the file system, not a link to one.
     */
    public static boolean isRealDirectory(File f) {
        return f.isDirectory() && FileSystemView.getFileSystemView().isFileSystem(f);
    }

    /**
     * A selected cell shows the selection colours while its component has the focus, and the
     * look and feel's inactive selection colours, where it has them, otherwise.
     */
    public static void styleTreeRenderer(DefaultTreeCellRenderer renderer, boolean selected, boolean focused) {
        if (selected) {
            renderer.setBackgroundSelectionColor(selectionBackground("Tree", focused));
            renderer.setTextSelectionColor(selectionForeground("Tree", focused));
            renderer.setForeground(selectionForeground("Tree", focused));
        }
    }

    public static void styleListRenderer(JLabel label, boolean selected, boolean focused) {
        styleLabel("List", label, selected, focused);
    }

    /**
     * A table renderer keeps the colours given to setBackground and setForeground for its
     * unselected cells, so an unselected cell is set back to the table's colours.
     */
    public static void styleTableRenderer(JLabel label, boolean selected, boolean focused) {
        if (selected) {
            styleLabel("Table", label, selected, focused);
        } else {
            label.setBackground(null);
            label.setForeground(null);
        }
    }

    private static void styleLabel(String prefix, JLabel label, boolean selected, boolean focused) {
        if (selected) {
            label.setBackground(selectionBackground(prefix, focused));
            label.setForeground(selectionForeground(prefix, focused));
        }
    }

    private static Color selectionBackground(String prefix, boolean focused) {
        Color c = focused ? null : UIManager.getColor(prefix + ".selectionInactiveBackground");
        return c != null ? c : UIManager.getColor(prefix + ".selectionBackground");
    }

    private static Color selectionForeground(String prefix, boolean focused) {
        Color c = focused ? null : UIManager.getColor(prefix + ".selectionInactiveForeground");
        return c != null ? c : UIManager.getColor(prefix + ".selectionForeground");
    }

    /**
     * Index of the first element equal to o; -1 when there is none or no array.
     */
    public static int indexOfElement(Object[] array, Object o) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null ? o == null : array[i].equals(o)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True when both are null or hold equal files in the same order.
     */
    public static boolean sameArrayElements(File[] a, File[] b) {
        return Arrays.equals(a, b);
    }
}
