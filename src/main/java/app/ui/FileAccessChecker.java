/*
 * Decides whether a file or folder can be written, creating missing folders as the mode directs.
 * When the answer is no and alert is set, it shows a localized error dialog. The file check hands
 * an existing parent folder to the folder check without alert or creation. Both checks share the
 * ask-first prompt.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import userlanguage.LanguageController;

public class FileAccessChecker {
    /**
     * AUTO creates missing folders silently, ASK asks the user first, and NO treats a missing
     * folder as not writable.
     */
    public static short MODE_AUTO_CREATE = 0;
    public static short MODE_ASK_CREATE = 1;
    public static short MODE_NO_CREATE = 2;

    public static boolean checkFileWritable(File selected, boolean alert, Component parent) {
        return checkFileWritable(selected, alert, parent, MODE_AUTO_CREATE);
    }

    /**
     * An existing path must be a writable regular file. For a missing file, an existing parent is
     * checked quietly and a missing parent is handled by mode. A bare name with no parent path
     * stays writable.
     */
    public static boolean checkFileWritable(File selected, boolean alert, Component parent, short mode) {
        boolean writable = true;
        if (selected.exists())
            writable = selected.canWrite() && selected.isFile();
        else {
            File parentFolder = selected.getParentFile();
            if (parentFolder != null) {
                if (parentFolder.exists()) {
                    writable = checkFolderWritable(parentFolder, false, parent, MODE_NO_CREATE);
                } else {
                    boolean create = false;
                    if (mode == MODE_AUTO_CREATE)
                        create = true;
                    else if (mode == MODE_ASK_CREATE) {
                        create = confirmCreateFolder(parentFolder, parent);
                        // Once the user has answered the create prompt, the access-denied dialog
                        // is not shown.
                        alert = false;
                    }
                    if (create)
                        writable = parentFolder.mkdirs();
                    else {
                        writable = false;
                    }
                }
            }
        }
        if (!writable && alert) {
            LanguageController controller = LanguageController.instance();
            String mText = controller.getString("Cannot write to file");
            mText += ": " + selected.getPath();
            mText += " (" + controller.getString("Access is denied") + ')';
            Dialogs.showMessageDialog(parent, mText, controller.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }
        return writable;
    }

    public static boolean checkFolderWritable(File selected, boolean alert, Component parent, short mode) {
        boolean writable = true;
        if (selected.exists()) {
            writable = selected.canWrite() && selected.isDirectory();
            // On Windows, a directory that fails canWrite still counts as writable when its
            // canonical path begins with the user.home path. An error while resolving that path is
            // logged and leaves the result false.
            if (!writable && selected.isDirectory() && ProcessLauncher.isWindows()) {
                try {
                    if (selected.getCanonicalPath().startsWith(System.getProperty("user.home")))
                        writable = true; //folders under the user's home are treated as writable
                } catch (Throwable ex) {
                    ErrorLog.log((Object) ex);
                }
            }
        } else
        {
            boolean create = false;
            if (mode == MODE_AUTO_CREATE)
                create = true;
            else if (mode == MODE_ASK_CREATE) {
                create = confirmCreateFolder(selected, parent);
                alert = false;
            }
            if (create)
                writable = selected.mkdirs();
            else {
                writable = false;
            }
        }
        if (!writable && alert) {
            LanguageController controller = LanguageController.instance();
            String mText = controller.getString("Cannot write to folder");
            mText += ": " + selected.getPath();
            mText += " (" + controller.getString("Access is denied") + ')';
            Dialogs.showMessageDialog(parent, mText, controller.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }
        return writable;
    }

    /**
     * Returns true only for Yes; No or closing the dialog counts as a refusal.
     */
    private static boolean confirmCreateFolder(File folder, Component parent) {
        LanguageController controller = LanguageController.instance();
        String mText = controller.getString("The location");
        mText += ": '" + folder.getPath() + "' " + controller.getString("does not exist.");
        mText += '\n' + controller.getString("Would you like to create it?");
        int option = Dialogs.showConfirmDialog(parent, mText, controller.getString("Create Folder"),
            javax.swing.JOptionPane.YES_NO_OPTION);
        return option == javax.swing.JOptionPane.YES_OPTION;
    }
}
