/*
 * Hands out file choosers, with each overload passing its arguments straight to the matching
 * JFileChooser constructor. Going through an instance lets callers be given a subclass that
 * configures the chooser differently.
 */
package app.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class FileChooserFactory {
    public JFileChooser createChooser() {
        return new JFileChooser();
    }
    public JFileChooser createChooser(File currentDirectory) {
        return new JFileChooser(currentDirectory);
    }
    public JFileChooser createChooser(String currentDirectoryPath) {
        return new JFileChooser(currentDirectoryPath);
    }
    public JFileChooser createChooser(FileSystemView fsv) {
        return new JFileChooser(fsv);
    }
    public JFileChooser createChooser(File currentDirectory, FileSystemView fsv) {
        return new JFileChooser(currentDirectory, fsv);
    }
    public JFileChooser createChooser(String currentDirectoryPath, FileSystemView fsv) {
        return new JFileChooser(currentDirectoryPath, fsv);
    }
}
