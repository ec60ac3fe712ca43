/*
 * Contract for a file-browser view: create, delete and rename on the selection, sort by name,
 * size, type or date, refresh, manage favorites, approve the selection, and expose the current
 * directory and its FileSystemView.
 */
package app.ui;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

public interface FileBrowser {

    public void newFolder();

    public void deleteSelected();

    public void renameSelected();

    public File getSelectedFile();

    public FileSystemView getFileSystemView();

    public void approveSelection();

    public FileBrowserPanel getSelection();

    public void refresh();

    public void sortByName();

    public void sortBySize();

    public void sortByType();

    public void sortByDate();

    public File getCurrentDirectory();

    public void addToFavorites();

    public boolean canAddFavorite();

}
