package app.ui;

import java.awt.Component;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * A wrapper around JFileChooser that remembers the last
 * selected path per key and restores its directory.
 * It also supports creation of directories
 * and a simple extension filter.
 */
public class FileChooser {
    /**
     * Shared by every instance and keyed by the caller's key object; values are path strings of
     * the last approved selection, which may name a file rather than a directory.
     */
    private static Hashtable lastPaths = new Hashtable();

    private Object key;
    private boolean promptOnOverwrite = true;
    private boolean allowCreate = true;
    private boolean promptOnCreate = true;

    private JFileChooser chooser;
    private int result;

    /**
    * Creates a file chooser that doesn't remember directories.
    */
    public FileChooser() {
        chooser = Dialogs.createFileChooser();
    }

    public void setDialogTitle(String t){chooser.setDialogTitle(t);}

    /**
    * Uses the key as a retrieval handle to attempt to start
    * the file chooser in the last known directory.
    */
    public FileChooser(Object key) {
        this();
        restoreDirectory(key);
    }


    public FileChooser(File currentDirectory) {
        chooser = Dialogs.createFileChooser(currentDirectory);
    }

    public FileChooser(File currentDirectory, FileSystemView fileView) {
        chooser = Dialogs.createFileChooser(currentDirectory, fileView);
    }

    public FileChooser(FileSystemView fileView) {
        chooser = Dialogs.createFileChooser(fileView);
    }

    public FileChooser(String currentDirectoryPath) {
        chooser = Dialogs.createFileChooser(currentDirectoryPath);
    }

    public FileChooser(String currentDirectoryPath, FileSystemView fileView) {
        chooser = Dialogs.createFileChooser(currentDirectoryPath,
            fileView);
    }


    /////////////////////////////////////////////////////
    // Constructors with simple extension filter support
    ////////////////////////////////////////////////////
    public FileChooser(String[] extensions, String description) {
        this();
        setExtensionFilter(extensions, description);
    }

    public FileChooser(File currentDirectory, String[] extensions, String description) {
        chooser = Dialogs.createFileChooser(currentDirectory);
        setExtensionFilter(extensions, description);
    }

    public FileChooser(File currentDirectory, FileSystemView fileView, String[] extensions, String description) {
        chooser = Dialogs.createFileChooser(currentDirectory, fileView);
        setExtensionFilter(extensions, description);
    }

    public FileChooser(FileSystemView fileView, String[] extensions, String description) {
        chooser = Dialogs.createFileChooser(fileView);
        setExtensionFilter(extensions, description);
    }

    public FileChooser(String currentDirectoryPath, String[] extensions, String description) {
        chooser = Dialogs.createFileChooser(currentDirectoryPath);
        setExtensionFilter(extensions, description);
    }

    public FileChooser(String currentDirectoryPath, FileSystemView fileView, String[] extensions, String description) {
        chooser = Dialogs.createFileChooser(currentDirectoryPath, fileView);
        setExtensionFilter(extensions, description);
    }

    public FileChooser(Object key, String[] extensions, String description) {
        this(extensions, description);
        restoreDirectory(key);
    }

    public FileChooser(Object key, FileSystemView fileView, String[] extensions, String description) {
        this(fileView, extensions, description);
        restoreDirectory(key);
    }


    /**
     * Stores the key even when nothing is remembered yet, so a later approved selection is saved
     * under it. A remembered path that no longer exists is ignored and the chooser keeps its
     * default directory.
     */
    private void restoreDirectory(Object key) {
        this.key = key;
        Object dir = lastPaths.get(this.key);
        if (dir instanceof String) {
            String p = dir.toString();
            File f = new File(p);
            if (f.exists()) {
                // ascend to directory
                while (f != null && !f.isDirectory()) {
                    f = f.getParentFile();
                }
                chooser.setCurrentDirectory(f);
            }
        }
    }

    /**
    * Enables a dialog prompt in the event a nonexistent
    * directory is selected in a save dialog and the current
    * file selection mode is DIRECTORIES_ONLY.
    */
    public void setPromptOnCreate(boolean b) {
        this.promptOnCreate = b;
    }

    public boolean getPromptOnCreate() {
        return promptOnCreate;
    }

    /**
    * Enables a dialog prompt in the event a file overwrite
    * may occur.
    */
    public void setPromptOnOverwrite(boolean b) {
        this.promptOnOverwrite = b;
    }

    public boolean getPromptOnOverwrite() {
        return promptOnOverwrite;
    }


    /**
     * Remembers which show method is running so a declined overwrite can reopen the same kind of
     * dialog; a null mode falls back to showDialog.
     */
    private String dialogMode = null;
    private Component parent;
    private String dialogTitle;

    public int showDialog(Component parent, String approveButtonText){
        // The approve button text doubles as the title handed back to showDialog when the dialog
        // is reopened.
        this.dialogTitle = approveButtonText;
        this.parent = parent;
        dialogMode = "show";
        result = chooser.showDialog(parent,approveButtonText);
        if (result == JFileChooser.APPROVE_OPTION) {
            approveSelection();
        }
        dialogMode = null;
        this.dialogTitle = null;
        this.parent = null;
        return result;
    }

    /**
    * Launch a file open dialog.  If the dialog is validated and a
    * valid file is chosen, the last path is remembered.
    * Returns the result of the underlying chooser.
    */
    public int showOpenDialog(Component parent) {
        this.dialogTitle = null;
        this.parent = parent;
        dialogMode = "open";
        result = chooser.showOpenDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            approveSelection();
        }
        dialogMode = null;
        this.dialogTitle = null;
        this.parent = null;
        return result;
    }

    /**
    * Launch a file save dialog prompt.  If the dialog is validated and a
    * valid file is chosen, the last path is remembered.
    * Returns the result of the underlying chooser.
    */
    public int showSaveDialog(Component parent) {
        this.dialogTitle = null;
        this.parent = parent;
        dialogMode = "save";
        result = chooser.showSaveDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            approveSelection();
        }
        dialogMode = null;
        this.dialogTitle = null;
        this.parent = null;
        return result;
    }



    public void setCurrentDirectory(File f){chooser.setCurrentDirectory(f);}
    public File getCurrentDirectory(){return chooser.getCurrentDirectory();}
    public File[] getSelectedFiles(){return chooser.getSelectedFiles();}
    public File getSelectedFile(){return chooser.getSelectedFile();}
    public void setMultiSelectionEnabled(boolean b){chooser.setMultiSelectionEnabled(b);}
    public boolean isMultiSelectionEnabled(){return chooser.isMultiSelectionEnabled();}
    public int getDialogType(){return chooser.getDialogType();}
    public String getDialogTitle(){return chooser.getDialogTitle();}
    public void setFileSelectionMode(int mode){chooser.setFileSelectionMode(mode);}
    public void setFileFilter(FileFilter f){chooser.setFileFilter(f);}
    public FileFilter getFileFilter(){return chooser.getFileFilter();}
    public int getFileSelectionMode(){return chooser.getFileSelectionMode();}
    public void setSelectedFile(File f){chooser.setSelectedFile(f);}
    public void setSelectedFiles(File[] files){chooser.setSelectedFiles(files);}


    /**
     * Runs after the chooser returns APPROVE_OPTION. ok decides whether the selection is
     * remembered under the key; a declined create or overwrite leaves ok false, so nothing is
     * stored.
     */
    public void approveSelection() {
        File selectedFile = getSelectedFile();
        // save the selected location
        boolean ok = false;
        boolean rejected = false;
        // Only a save dialog in DIRECTORIES_ONLY mode can create directories; an existing
        // directory is accepted at once.
        if (getDialogType() == JFileChooser.SAVE_DIALOG && getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY) {
            if (!selectedFile.exists()) {
                // add confirmation to create if directory was selected
                if (getAllowCreate()) {
                    boolean accept = true;
                    // With prompting off, a missing directory is created without asking; answering
                    // anything but Yes leaves ok false and creates nothing.
                    if (getPromptOnCreate() && Dialogs.showConfirmDialog(
                        SwingUtilities.getRoot(parent), new StringBuffer()
                        .append("Directory '").append(selectedFile).append(
                        "' does not exist.\nDo you want to create it?")
                        .toString(), "", JOptionPane.YES_NO_OPTION) != JOptionPane
                            .YES_OPTION) {
                        accept = false;
                    }
                    if (accept) {
                        // ok follows the result of mkdirs, so a failed creation is rejected.
                        ok = selectedFile.mkdirs();
                        setSelectedFile(selectedFile);
                    }
                    rejected = !ok;
                }
            } else {
                ok = true;
            }
        }

        // add confirmation to overwrite if file was selected
        if (!ok && !rejected) {
            // The overwrite check applies only to single-selection save dialogs outside
            // DIRECTORIES_ONLY; every other case is accepted. A DIRECTORIES_ONLY save whose create
            // was declined or failed does not reach this branch.
            if (getDialogType() == JFileChooser.SAVE_DIALOG &&
                !isMultiSelectionEnabled() &&
                getFileSelectionMode() != JFileChooser.DIRECTORIES_ONLY) {

                if (getPromptOnOverwrite()) {
                    if (selectedFile.isDirectory()) { // if a directory was chosen skip this step
                        ok = true;
                    }
                    // don't prompt if a directory was chosen, or if file does not exist
                    else if (!selectedFile.exists()) {
                        ok = true;
                    } else { // asserted: overwriting a file
                        String filename = selectedFile.getPath();
                        String msg = new StringBuffer().append("'").append(
                            filename)
                                     .append(
                            "' already exists. Do you want to replace it?")
                                     .toString();
                        int status = Dialogs.showConfirmDialog(
                            parent, msg, "", JOptionPane.YES_NO_OPTION);
                        // The answer comes from a YES_NO confirm dialog but is compared with
                        // APPROVE_OPTION; both constants are 0, so this matches Yes.
                        if (status == JFileChooser.APPROVE_OPTION) {
                            ok = true;
                        } else {
                            // configure and revalidate

                            JFileChooser newChooser = Dialogs.createFileChooser(chooser.getFileSystemView());
                            // copy state
                            newChooser.setCurrentDirectory(getCurrentDirectory());
                            // The replacement chooser copies file system view, title, type,
                            // filter, multi-selection, selection mode, button text and selection.
                            newChooser.setDialogTitle(getDialogTitle());
                            newChooser.setDialogType(getDialogType());
                            newChooser.setFileFilter(getFileFilter());
                            newChooser.setMultiSelectionEnabled(isMultiSelectionEnabled());
                            newChooser.setFileSelectionMode(getFileSelectionMode());
                            newChooser.setApproveButtonText(chooser.getApproveButtonText());
                            File dir = getSelectedFile();
                            newChooser.setSelectedFile(dir);
                            newChooser.setSelectedFiles(getSelectedFiles());
                            if (dir != null) {
                                newChooser.ensureFileIsVisible(dir);
                            }

                            // smash old chooser
                            this.chooser = newChooser;
                            // re-show dialog
                            if (dialogMode == null || "show".equals(dialogMode)) {
                                // Re-showing recurses through approveSelection, so each declined
                                // overwrite nests another dialog until the user accepts or
                                // cancels. The outer show method then returns the result field,
                                // which the reopened dialog has set.
                                showDialog(parent, dialogTitle);
                            } else if ("open".equals(dialogMode)) {
                                showOpenDialog(parent);
                            } else if ("save".equals(dialogMode)) {
                                showSaveDialog(parent);
                            }

                        }
                    }
                } else {
                    ok = true;
                }
            } else {
                ok = true;
            }
        }

        if (ok) {
            String filename = selectedFile.getPath();
            // Remember last directory
            if (this.key != null) {
                // The full selected path is stored, not its directory; restoreDirectory climbs to
                // the directory on the next use.
                lastPaths.put(this.key, filename);
            }
        }
        if (rejected) {
            result = JFileChooser.CANCEL_OPTION;
        }

    }

    /**
    * Enables the support for directory creation.
    * This is set to true by default.
    */
    public void setAllowCreate(boolean b) {
        this.allowCreate = b;
    }

    public boolean getAllowCreate() {
        return allowCreate;
    }

    public void setExtensionFilter(String[] extensions, String description) {
        // add simple file filter
        if (extensions != null && description != null) {
            ExtensionFileFilter filter = new ExtensionFileFilter(extensions, description);
            chooser.setFileFilter(filter);
        }
    }

    /**
     * Lets callers seed or overwrite the remembered path for a key before a chooser is built with
     * it.
     */
    public static void rememberPath(Object key, String value) {
        lastPaths.put(key, value);
    }

}
