/*
 * Editable combo box used as the file-name field of a FileChooserDialog, with recent files as its
 * items and a FileSuggestPopup for completion. Typed keys drive the popup. Enter, item selection
 * and commitText parse the text into File objects and push them into the chooser while the
 * selfUpdating flag is set. In the other direction, selection-change property events from the
 * chooser rewrite the text through getTextForFile and filesToText. When Enter is pressed on a
 * nonexistent path containing wildcards, the text becomes a glob pattern for the chooser instead
 * of a selection.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

/**
 * Editable combo box serving as the file name field of a file chooser,
 * with a completion popup.
 */
@SuppressWarnings("serial")
public class FileComboBox extends JComboBox {
    
    private final FileChooserDialog chooser;
    /**
     * True only while commitFiles pushes files into the chooser. The selection property listeners
     * check it so the chooser's echo of our own change does not overwrite the typed text.
     */
    private boolean selfUpdating;
    private FileSuggestPopup popup;
    
    public FileComboBox(final FileChooserDialog chooser) {
        super(FileChooserDialog.getRecentFiles());
        this.chooser = chooser;
        setEditable(true);
        setText2("");
        // Starts with empty text and no selection, so the first recent file is not preselected.
        setSelectedIndex(-1);
        initListeners();
        // Listeners reach the popup only at event time through popup(...), so creating it after
        // registering them is enough.
        createPopup();
    }
    
    private void initListeners() {
        getTextField().addKeyListener(new KeyAdapter() {
            private void consumeNavigationKeys(final KeyEvent event) {
                final int key = event.getKeyCode();
                // Up and Down are consumed only while the popup is visible, leaving normal combo
                // navigation intact otherwise. The check runs on press, release and typed events
                // alike.
                if ((key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN) &&
                popup(FileComboBox.this).isVisible()) {
                    event.consume();
                }
            }
            
            public void keyPressed(final KeyEvent event) {
                consumeNavigationKeys(event);
                final int key = event.getKeyCode();
                // Navigation keys are forwarded to the popup whether or not it is showing.
                if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN ||
                key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_PAGE_UP) {
                    popup(FileComboBox.this).handleKey(event);
                } else if (key == KeyEvent.VK_ESCAPE &&
                popup(FileComboBox.this).isVisible()) {
                    popup(FileComboBox.this).setVisible(false);
                    event.consume();
                }
            }
            public void keyReleased(final KeyEvent event) {
                final int key = event.getKeyCode();
                // Navigation keys, Escape and Tab do nothing on release. Enter hides the popup,
                // and any other key refreshes suggestions for the edited text.
                if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN ||
                key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_PAGE_UP) {
                } else if (key == KeyEvent.VK_ENTER) {
                    popup(FileComboBox.this).setVisible(false);
                } else if (key == KeyEvent.VK_ESCAPE || key == KeyEvent.VK_TAB) {
                } else {
                    popup(FileComboBox.this).refresh();
                }
                consumeNavigationKeys(event);
            }
            public void keyTyped(final KeyEvent event) {
                consumeNavigationKeys(event);
            }
        });
        getTextField().addFocusListener(new FileComboBoxFocusListener(this));
        getTextField().addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                final String text = getText2();
                // Empty text does nothing. With force=true, a wildcard pattern becomes a glob and
                // commitFiles returns false, so the dialog is not approved.
                if (text == null || text.equals("")) {
                    return;
                }
                if (commitFiles(getText2(), true)) {
                    chooser(FileComboBox.this).validateAndApprove(false);
                }
            }
        });
        addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    // Choosing a recent-file item commits it without force, so wildcards in it are
                    // not turned into a glob.
                    commitPath(FileComboBox.this.getSelectedItem() + "");
                }
            }
        });
        chooser.addPropertyChangeListener("SelectedFileChangedProperty",
                new PropertyChangeListener() {
                    public void propertyChange(final PropertyChangeEvent event) {
                        if (isSelfUpdating(FileComboBox.this)) {
                            return;
                        }
                        final File file = (File)event.getNewValue();
                        setText2(getTextForFile(file));
                    }
                });
        chooser.addPropertyChangeListener("SelectedFilesChangedProperty",
                new PropertyChangeListener() {
                    public void propertyChange(final PropertyChangeEvent event) {
                        if (isSelfUpdating(FileComboBox.this)) {
                            return;
                        }
                        final File[] files = (File[])event.getNewValue();
                        setText2(filesToText(files));
                    }
                });
        chooser.addPropertyChangeListener("fileFilterChanged",
                new PropertyChangeListener() {
                    public void propertyChange(final PropertyChangeEvent event) {
                        final WildcardFileFilter filter = chooser(FileComboBox.this).getCustomFileFilter();
                        // The text is cleared only when the outgoing filter is the same object the
                        // chooser reports as its custom filter.
                        if (filter != null && event.getOldValue() == filter) {
                            setText2("");
                        }
                    }
                });
    }
    
    /**
     * Returns null for a null file, a non-file-system object, or a file the accept-all filter
     * rejects. Otherwise it returns the full path when directories are selectable and the bare
     * name otherwise, e.g. a.txt for /home/u/a.txt.
     */
    public String getTextForFile(File file) {
        if (file == null) {
            return null;
        }
        final FileSystemView fileSystemView = this.chooser.getFileSystemView();
        if (!fileSystemView.isFileSystem(file)) {
            return null;
        }
        if (!this.chooser.getAcceptAllFileFilter().accept(file)) {
            return null;
        }
        if (this.chooser.canSelectDirectories()) {
            return file.getPath();
        }
        return file.getName();
    }
    
    public boolean commitText() {
        return commitPath(getText2());
    }
    
    private boolean commitPath(final String s) {
        return commitFiles(s, false);
    }
    
    private boolean commitFiles(String filePath, final boolean force) {
        if (filePath == null || filePath.trim().equals("")) {
            return false;
        }
        FileSystemView fileSystemView = this.chooser.getFileSystemView();
        File[] files = null;
        String str = filePath;
        // Single-path branch: used when multi-selection is off, or the text does not start with a
        // quote.
        if (!this.chooser.isMultiSelectionEnabled() || !str.startsWith("\"")) {
            File file = fileSystemView.createFileObject(str);
            if (!file.isAbsolute()) {
                // A non-absolute path that starts with the separator is resolved against the home
                // directory; any other relative path is resolved against the chooser's current
                // directory.
                file = file.getPath().startsWith(File.separator) ?
                        fileSystemView.createFileObject(fileSystemView.getHomeDirectory(), str) :
                            fileSystemView.createFileObject(this.chooser.getCurrentDirectory(), str);
            }
            // Only the forced (Enter) path turns a nonexistent wildcard name into a glob. The
            // selection stays unchanged and false is returned.
            if (force && !file.exists() && containsWildcard(str)) {
                this.chooser.setGlobPattern(str);
                return false;
            }
            files = new File[] {file};
        } else {
            // Quoted, space-separated names: "a" "b" "c"
            FileSystemView fsv = fileSystemView;
            File parent = this.chooser.getCurrentDirectory();
            ArrayList<File> fileList = new ArrayList<File>();
            // Strips the outer quotes, then splits on quote-space-quote. Example: "a" "b" becomes
            // a" "b, which yields a and then b.
            String remaining = str.substring(1);
            if (remaining.endsWith("\"")) {
                remaining = remaining.substring(0, remaining.length() - 1);
            }
            int currentIndex = 0;
            File[] siblings = null;
            do {
                String fileName;
                int spaceIndex = remaining.indexOf("\" \"");
                // Requires the separator at a position above 0; a separator at the very start is
                // not split on, and the remainder is taken as one name.
                if (spaceIndex > 0) {
                    fileName = remaining.substring(0, spaceIndex);
                    remaining = remaining.substring(spaceIndex + 3);
                } else {
                    fileName = remaining;
                    remaining = "";
                }
                File file2 = fsv.createFileObject(fileName);
                if (!file2.isAbsolute()) {
                    // The directory is listed and sorted once, lazily, and only if a relative name
                    // appears.
                    if (siblings == null) {
                        siblings = fsv.getFiles(parent, false);
                        Arrays.sort(siblings);
                    }
                    for (int i = 0; i < siblings.length; i++) {
                        // The search starts where the previous match left off and wraps around.
                        // For siblings [a,b,c] and names b then c, b is found at index 1 and c on
                        // the first probe at index 2.
                        int idx = (currentIndex + i) % siblings.length;
                        if (siblings[idx].getName().equals(fileName)) {
                            file2 = siblings[idx];
                            currentIndex = idx + 1;
                            break;
                        }
                    }
                }
                // A relative name with no matching sibling is kept as a relative File.
                fileList.add(file2);
            } while (remaining.length() > 0);
            if (fileList.size() > 0) {
                files = fileList.toArray(new File[fileList.size()]);
            }
        }
        if (files == null) {
            return false;
        }
        // The flag is raised around the call so the chooser's resulting property events do not
        // rewrite the field.
        this.selfUpdating = true;
        this.chooser.setSelectedFilesInternal(files, false);
        this.selfUpdating = false;
        return true;
    }
    
    public void setText2(final String s) {
        // Null is ignored and leaves the current text. The null results of getTextForFile and
        // filesToText therefore do not clear the field.
        if (s == null) {
            return;
        }
        getTextField().setText(s);
    }
    
    public String getText2() {
        return getTextField().getText();
    }
    
    private JTextField getTextField() {
        // Assumes the combo editor's component is a JTextField.
        return (JTextField)getEditor().getEditorComponent();
    }
    
    private String filesToText(final File[] files) {
        String result = null;
        final StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (int i = 0; files != null && i < files.length; i++) {
            final String text = getTextForFile(files[i]);
            if (text == null) {
                continue;
            }
            if (!isFirst) {
                sb.append(" ");
            }
            // Quotes are added whenever the array has more than one entry, counting skipped files
            // too. [a.txt, b.txt] gives "a.txt" "b.txt", while a single file gives a.txt unquoted.
            if (files.length > 1) {
                sb.append("\"");
            }
            sb.append(text);
            if (files.length > 1) {
                sb.append("\"");
            }
            isFirst = false;
        }
        result = sb.toString();
        // An empty result becomes null, which setText2 ignores.
        return result.equals("") ? null : result;
    }
    
    private void createPopup() {
        // Adapter giving the popup the chooser's directory and file system view, plus this field's
        // text and size.
        this.popup = new FileSuggestPopup(new PopupHost() {

            public File getCurrentDirectory() {
                return chooser(FileComboBox.this).getCurrentDirectory();
            }

            public FileSystemView getFileSystemView() {
                return chooser(FileComboBox.this).getFileSystemView();
            }

            public Component getComponent() {
                return FileComboBox.this;
            }

            public void setText(final String s) {
                setText2(s);
            }

            public String getText() {
                return FileComboBox.this.getText2();
            }

            public int getWidth() {
                return FileComboBox.this.getWidth();
            }

            public int getHeight() {
                return FileComboBox.this.getHeight();
            }
        });
    }
    
    private static boolean containsWildcard(final String pattern) {
        // With a backslash separator, only the first character code counts. With a slash
        // separator, any of the three codes counts. Any other separator never matches.
        return (File.separatorChar == '\\' && pattern.indexOf(42) >= 0) ||
        (File.separatorChar == '/' && (pattern.indexOf(42) >= 0 || pattern.indexOf(63) >= 0 || pattern.indexOf(91) >= 0));
    }
    
    public FileChooserDialog getChooser() {
        return this.chooser;
    }
    
    /**
     * Static accessors that let the anonymous listeners and FileComboBoxFocusListener reach
     * private state and methods.
     */
    public static FileSuggestPopup popup(final FileComboBox input) {
        return input.popup;
    }
    
    public static JTextField getTextFieldOf(final FileComboBox fileComboBox) {
        return fileComboBox.getTextField();
    }
    
    public static boolean commitFilesFrom(final FileComboBox fileComboBox, final String s, final boolean b) {
        return fileComboBox.commitFiles(s, b);
    }
    
    public static FileChooserDialog chooser(final FileComboBox fileComboBox) {
        return fileComboBox.chooser;
    }
    
    public static boolean commitPathFrom(final FileComboBox fileComboBox, final String s) {
        return fileComboBox.commitPath(s);
    }
    
    public static boolean isSelfUpdating(final FileComboBox fileComboBox) {
        return fileComboBox.selfUpdating;
    }
    
    public static String filesToTextFrom(final FileComboBox fileComboBox, final File[] array) {
        return fileComboBox.filesToText(array);
    }
}
