/*
 * Opens a file chooser when a path field fires an action, starting near the field's current path
 * and writing the chosen file's absolute path back into the field. The constructors fix the
 * selection mode, which defaults to files only, and an optional filter. Each action event builds a
 * fresh chooser, so no chooser state carries over between clicks.
 */
package app.ui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserAction implements ActionListener {

    private final int selectionMode;

    private final PathField textField;

    private final FileFilter fileFilter;

    public FileChooserAction(PathField textField2) {
        this(textField2, JFileChooser.FILES_ONLY, null);
    }

    public FileChooserAction(PathField textField2, FileFilter fileFilter2) {
        this(textField2, JFileChooser.FILES_ONLY, fileFilter2);
    }

    public FileChooserAction(PathField textField2, int selectionMode2) {
        this(textField2, selectionMode2, null);
    }

    public FileChooserAction(PathField textField2, int selectionMode2, FileFilter fileFilter2) {
        this.textField = textField2;
        this.selectionMode = selectionMode2;
        this.fileFilter = fileFilter2;
    }

    /**
     * Runs on every action event from the field; nothing is cached between calls.
     */
    public void actionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(selectionMode);
        if (fileFilter != null) {
            chooser.setFileFilter(fileFilter);
        }
        PathField pathField = textField;
        // The dialog is parented to the field component's container, so it centres over the page
        // holding the field.
        Container dialogRoot = pathField.getComponent().getParent();
        String path = pathField.getPath();
        if (path != null) {
            File file = new File(path);
            File tmp = file;
            // Walks up from the typed path until it reaches an existing ancestor, so the chooser
            // opens inside a real directory. For /a/b/c where only /a exists: file becomes /a/b/c,
            // then /a/b, and the loop stops at /a, so /a/b is preselected. An existing path is
            // preselected as it is.
            while (tmp != null && !tmp.exists()) {
                file = tmp;
                tmp = file.getParentFile();
            }
            if (selectionMode == JFileChooser.FILES_ONLY ) {
                chooser.setSelectedFile(file);
            } else {
                chooser.setSelectedFile(file);
            }
        }
        // Only an approved selection changes the field; cancel, closing the dialog or an error
        // status leave the typed path untouched.
        int status = chooser.showOpenDialog(dialogRoot);
        switch (status) {
            case JFileChooser.APPROVE_OPTION:
                pathField.setPath(chooser.getSelectedFile().getAbsolutePath());
                break;
            case JFileChooser.CANCEL_OPTION:
            default:
                break;
        }
    }

}
