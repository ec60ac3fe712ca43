package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import userlanguage.LanguageController;

/**
 * Directory chooser: a FileTree of the file system, with the favorites panel beside it when a
 * favorites store is given, shown as a modal dialog like FileChooserDialog.
 */
public class FileChooserPanel extends FrameHostPanel {

    private final FileTree tree;

    private FavoritesPanel favoritesPanel;

    private JButton approveButton;

    private File selectedFile;

    private File[] selectedFiles;

    private int returnValue = FileChooserDialog.CANCEL_OPTION;

    public FileChooserPanel(FileItemHolder model, FileProvider options) {
        tree = new FileTree(false, this);
        JScrollPane treeScroll = new JScrollPane(tree);

        setLayout(new BorderLayout());
        if (model != null) {
            // The favorites read the selected folder and navigate the tree when one is picked.
            FileHolder holder = new FileHolder() {
                public File getFile() {
                    return treeOf(FileChooserPanel.this).getSelectedFile();
                }

                public void setFile(File file) {
                    treeOf(FileChooserPanel.this).selectAndExpand(file);
                }
            };
            favoritesPanel = new FavoritesPanel(holder, model, options);
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, favoritesPanel, treeScroll);
            splitPane.setContinuousLayout(true);
            splitPane.setBorder(null);
            add(splitPane, BorderLayout.CENTER);

            tree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    FileTree fileTree = treeOf(FileChooserPanel.this);
                    favoritesOf(FileChooserPanel.this).selectFile(fileTree.getSelectedFile());
                    favoritesOf(FileChooserPanel.this).updateAddButton(fileTree.getSelectedFiles(), false);
                }
            });
        } else {
            add(treeScroll, BorderLayout.CENTER);
        }
        add(createButtonPanel(), BorderLayout.SOUTH);
        setFrameSize(563, 418);
    }

    private Component createButtonPanel() {
        approveButton = new JButton(LanguageController.instance().getString("Select"));
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                approveSelection();
            }
        });
        JButton cancelButton = new JButton(UIManager.getString("FileChooser.cancelButtonText"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelSelection();
            }
        });
        setDefaultButton(approveButton);
        setCancelButton(cancelButton);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBorder(new EmptyBorder(5, 0, 0, 0));
        panel.add(approveButton);
        panel.add(cancelButton);
        return panel;
    }

    /**
     * Selects and expands dir in the tree; the tree does this on a thread of its own.
     */
    public void setCurrentDirectory(File dir) {
        tree.selectAndExpand(dir);
    }

    public void setMultiSelection(boolean multiSelection) {
        tree.setMultiSelect(multiSelection);
    }

    /**
     * Shows the chooser as a modal dialog and returns APPROVE_OPTION or CANCEL_OPTION of
     * FileChooserDialog.
     */
    public int showDialog(Component parent) {
        DialogWindow host = DialogWindow.createDialogModal(parent, true, 4);
        host.setContent(this);
        if (getTitle() == null || getTitle().equals("")) {
            setTitle(LanguageController.instance().getString("Select Directory"));
        }
        returnValue = FileChooserDialog.CANCEL_OPTION;
        host.showDialog();
        return returnValue;
    }

    /**
     * Approves the folders selected in the tree; with none selected the dialog stays open.
     */
    public void approveSelection() {
        File[] files = tree.getSelectedFiles();
        if (files == null || files.length == 0) {
            return;
        }
        selectedFiles = files;
        selectedFile = tree.getSelectedFile();
        if (favoritesPanel != null) {
            favoritesPanel.saveFavorites();
        }
        returnValue = FileChooserDialog.APPROVE_OPTION;
        applyChanges();
    }

    public void cancelSelection() {
        if (favoritesPanel != null) {
            favoritesPanel.saveFavorites();
        }
        selectedFile = null;
        selectedFiles = null;
        returnValue = FileChooserDialog.CANCEL_OPTION;
        applyChanges();
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public File[] getSelectedFilesArray() {
        return selectedFiles;
    }

    /**
     * True when the favorites panel is shown, so the tree offers "Add to Favorite".
     */
    public boolean hasDirectoryPanel() {
        return favoritesPanel != null;
    }

    /**
     * Adds dir to the favorites.
     */
    public void setSelectedDirectory(File dir) {
        if (favoritesPanel != null) {
            favoritesPanel.addFavorite(dir);
        }
    }

    /**
     * True while the favorites would take the selected folder.
     */
    public boolean isDirectoryPanelSelected() {
        if (favoritesPanel != null) {
            return favoritesPanel.isAddEnabled();
        }
        return false;
    }

    public static FileTree treeOf(FileChooserPanel panel) {
        return panel.tree;
    }

    public static FavoritesPanel favoritesOf(FileChooserPanel panel) {
        return panel.favoritesPanel;
    }
}
