/*
 * Table model over a File array that returns a row's File for every column, leaving the renderer
 * to pick what to show. Header names start as English defaults and are replaced by localized
 * strings looked up through the owner's model. Only column 0 can be edited, and only while
 * editable is set. Editing a name renames through SwingFileUtils.renameFile, then replaces the
 * array entry and the same row's FileEntry2 in the owner's list, so the array and that list must
 * stay index-aligned.
 */
package app.ui;

import java.io.File;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class FileTableModel extends DefaultTableModel {
    private String[] names = new String[] {
            "Name", "Size", "Type", "Date Modified"
    };

    /**
     * Declared column classes in column order: String, Long, String, Long. The Class objects are
     * cached in FileTablePane's static fields on first use.
     */
    private Class[] classes = new Class[] {
            FileTablePane.stringClass == null ? (FileTablePane.stringClass = FileTablePane.classOf("java.lang.String")) : FileTablePane.stringClass, FileTablePane.longClass == null ? (FileTablePane.longClass = FileTablePane.classOf("java.lang.Long")) : FileTablePane.longClass, FileTablePane.stringClass == null ? (FileTablePane.stringClass = FileTablePane.classOf("java.lang.String")) : FileTablePane.stringClass, FileTablePane.longClass == null ? (FileTablePane.longClass = FileTablePane.classOf("java.lang.Long")) : FileTablePane.longClass
    };

    /**
     * May be null, which reads as zero rows. getFiles and setFiles hand over this same array
     * reference.
     */
    private File[] files;
    private boolean editable;

    /**
     * Delegates first so the owner is set, because loadColumnNames reads the owner's locale and
     * model. The files array starts null.
     */
    public FileTableModel(FileTablePane owner) {
        this(owner, null);
        this.editable = false;
        this.loadColumnNames();
    }

    private void loadColumnNames() {
        Locale locale = this.owner.getLocale();
        // Each lookup passes the current English name as its default, and a null result keeps that
        // name.
        String nameColumn = this.owner.model.getLocalizedString("FileChooser.fileNameHeaderText", locale, this.names[0]);
        String sizeColumn = this.owner.model.getLocalizedString("FileChooser.fileSizeHeaderText", locale, this.names[1]);
        String typeColumn = this.owner.model.getLocalizedString("FileChooser.fileTypeHeaderText", locale, this.names[2]);
        String dateColumn = this.owner.model.getLocalizedString("FileChooser.fileDateHeaderText", locale, this.names[3]);
        if (nameColumn != null) {
            this.names[0] = nameColumn;
        }
        if (sizeColumn != null) {
            this.names[1] = sizeColumn;
        }
        if (typeColumn != null) {
            this.names[2] = typeColumn;
        }
        if (dateColumn != null) {
            this.names[3] = dateColumn;
        }
    }

    public FileTableModel(FileTablePane owner, File[] files) {
        this.owner = owner;
        this.files = files;
    }
    
    public int getRowCount() {
        return this.files != null ? this.files.length : 0;
    }

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int index) {
        return this.names[index];
    }

    public Class getColumnClass(int index) {
        return this.classes[index];
    }

    public boolean isCellEditable(int row, int columnIndex) {
        return this.editable && columnIndex == 0;
    }
    
    public Object getValueAt(int row, int column) {
        // Every column gets the row's File, and rows past the end or a null array give null.
        if (this.files == null || this.files.length <= row) {
            return null;
        }
        return this.files[row];
    }

    public void setValueAt(Object value, int row, int col) {
        String newName;
        // Only String values for column 0 are handled, and an unchanged name does nothing.
        if (0 == col && value instanceof String) {
            File file = this.files[row];
            if (file.getName().equals(newName = (String) value)) {
                return;
            }
            File newFile = SwingFileUtils.renameFile(file, newName);
            // A null result from renameFile means the rename failed: an error dialog names the old
            // file and nothing is changed.
            if (newFile == null) {
                String name = this.owner.model.getFileSystemView().getSystemDisplayName(file);
                ErrorDialogs.showRenameError(SwingUtilities.getRoot(FileTablePane.getTable(this.owner)), name);
                return;
            }
            // On success the new File replaces the row, and the list entry at the same index is
            // refreshed with the new display name.
            this.files[row] = newFile;
            FileEntry2 file2 = (FileEntry2) FileTablePane.getList(this.owner).getModel().getElementAt(row);
            file2.update(newFile, this.owner.model.getFileSystemView().getSystemDisplayName(newFile));
        }
    }
    
    public File[] getFiles() {
        return this.files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private final FileTablePane owner;
}
