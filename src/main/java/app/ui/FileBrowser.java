package app.ui;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * Operations a file browser view provides on its current directory and selection.
 */
public interface FileBrowser {

    public void reload();

    public void save();

    public void delete();

    public File getRootDirectory();

    public FileSystemView getFileSystemView();

    public void refresh();

    public FileBrowserPanel getSelection();

    public void clearSelection();

    public void moveUp();

    public void moveDown();

    public void copySelection();

    public void pasteSelection();

    public File getCurrentDirectory();

    public void selectAll();

    public boolean hasSelection();

}
