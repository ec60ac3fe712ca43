/*
 * Text field that offers file-path suggestions through a FileSuggestPopup. Key listeners pass
 * list-navigation keys to the popup and ask it to refresh after other keys. A focus listener hides
 * the popup when focus moves outside it. An inner PopupHost gives the popup the field's text,
 * size, current directory and file system view. The directory starts as the view's first root when
 * one exists, else as its default directory.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

public class FileAutoCompleteField extends JTextField {
    private FileSuggestPopup popup;

    private FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    /**
     * This initializer reads fileSystemView, so that field must be declared and set before this
     * one.
     */
    private File currentDir = fileSystemView.getDefaultDirectory();

    public FileAutoCompleteField() {
        super();
        setEditable(true);
        addListeners();
        createPopup();

        File[] roots = fileSystemView.getRoots();
        if (roots != null && roots.length > 0 && roots[0] != null) {
            this.currentDir = roots[0];
        }
    }

    private void addListeners() {
        KeyAdapter listener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Navigation keys go to the popup on press so it can move its selection.
                switch (e.getKeyCode()) {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_PAGE_DOWN:
                    popup.handleKey(e);
                    break;
                case KeyEvent.VK_ESCAPE:
                    if (popup.isVisible()) {
                        popup.setVisible(false);
                        // Escape is consumed only when it actually closes the popup; otherwise
                        // other listeners still receive it.
                        e.consume();
                    }
                    break;
                default:
                    // ignore
                }
            }

            public void keyReleased(KeyEvent e) {
                switch (e.getKeyCode()) {
                // Navigation keys return on release so that moving through the list does not also
                // refresh the suggestions.
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_PAGE_DOWN:
                    return;
                case KeyEvent.VK_ENTER:
                    popup.setVisible(false);
                    break;
                case KeyEvent.VK_ESCAPE:
                case KeyEvent.VK_TAB:
                    break;
                default:
                    // Any other released key, typed characters included, asks the popup to
                    // refresh.
                    popup.refresh();
                }
            }

            public void keyTyped(KeyEvent e) {
            }
        };
        addKeyListener(listener);

        // Focus listener
        FocusListener focusListener = new FocusListener() {
            public void focusLost(FocusEvent e) {
                // Walks up from the component that received focus, and the popup stays open if the
                // popup or something inside it got focus. A null opposite component ends the walk
                // and hides the popup.
                Component c = e.getOppositeComponent();
                while ((c != null)) {
                    if (c == popup) {
                        return;
                    }
                    c = c.getParent();
                }
                popup.setVisible(false);
            }

            public void focusGained(FocusEvent e) {
                // Selects the text so typing replaces it, and passes the popup the text the field
                // held when focus arrived.
                selectAll();
                popup.setCurrentText(getText());
            }
        };
        addFocusListener(focusListener);

    }

    private void createPopup() {
        // The popup is created after the listeners are added, but the listeners read the popup
        // field only when an event arrives.
        this.popup = new FileSuggestPopup(new PopupHost() {

            private FileAutoCompleteField owner;

            {
                this.owner = FileAutoCompleteField.this;
            }

            public File getCurrentDirectory() {
                // Read on every call, so setCurrentDir takes effect for later suggestions without
                // rebuilding the popup.
                return FileAutoCompleteField.this.currentDir;
            }

            public FileSystemView getFileSystemView() {
                return FileAutoCompleteField.this.fileSystemView;
            }

            public Component getComponent() {
                return this.owner;
            }

            public void setText(String text) {
                this.owner.setText(text);
            }

            public String getText() {
                return this.owner.getText();
            }

            public int getWidth() {
                return this.owner.getWidth();
            }

            public int getHeight() {
                return this.owner.getHeight();
            }
        });
    }

    /**
     * @return Returns the currentDir.
     */
    public File getCurrentDir() {
        return currentDir;
    }

    /**
     * @param currentDir The currentDir to set.
     */
    public void setCurrentDir(File currentDir) {
        this.currentDir = currentDir;
    }

    /**
     * @return Returns the fileSystemView.
     */
    public FileSystemView getFileSystemView() {
        return fileSystemView;
    }

    /**
     * @param fileSystemView The fileSystemView to set.
     */
    public void setFileSystemView(FileSystemView fileSystemView) {
        // Replacing the view leaves currentDir unchanged.
        this.fileSystemView = fileSystemView;
    }
}
