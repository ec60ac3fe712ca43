package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * The text component a FileSuggestPopup completes: it gives the popup the typed text, the
 * directory relative names are resolved against, the file system to list, and where and how wide
 * the popup is shown.
 */
public interface PopupHost {

    /** Directory that relative text is resolved against. */
    public File getCurrentDirectory();

    public FileSystemView getFileSystemView();

    /** Component the popup is shown under. */
    public Component getComponent();

    public void setText(String text);

    public String getText();

    /** Width of the popup. */
    public int getWidth();

    /** Distance from the top of getComponent() at which the popup is shown. */
    public int getHeight();
}
