/*
 * Builds and runs a Swing file chooser panel that is hosted in a modal window and returns
 * APPROVE_OPTION or CANCEL_OPTION. The constructor lays out one of two designs. The grid design is
 * used when FileViewHelper reports Aqua and the border design otherwise; each fills the same
 * fields (name field, type combo, file list, path bar, toolbar, buttons). Changes to directory,
 * selection and filters are stored in fields and announced as property change events. Listeners
 * registered during construction react to those events to refresh the file list, path bar,
 * favorites panel and the enabled state of the navigation buttons. Back and forward navigation use
 * two per-dialog stacks. Recent files and the split pane divider position are static, so they
 * carry over to every later dialog.
 */
package app.ui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileSystemView;

import userlanguage.LanguageController;

public class FileChooserDialog extends FrameHostPanel {
   
    /**
     * Model used by the no-argument constructor. When it is null, no favorites panel or split pane
     * is built.
     */
    private static FileItemHolder defaultModel = null;

    /**
     * Options passed with defaultModel by the no-argument constructor to the favorites panel.
     */
    private static FileProvider defaultOptions = null;

    public static final int OPEN_DIALOG = 0;

    public static final int SAVE_DIALOG = 1;

    public static final int CUSTOM_DIALOG = 2;
   
    /**
     * File selection modes read by canSelectFiles, canSelectDirectories, listFiles and the
     * approval checks. Any other value makes both can-select tests false.
     */
    public static final int FILES_ONLY = 0;

    public static final int DIRECTORIES_ONLY = 1;

    public static final int FILES_AND_DIRECTORIES = 2;

    /**
     * Values returned by showDialog. ERROR_OPTION is never assigned in this class.
     */
    public static final int APPROVE_OPTION = 0;

    public static final int CANCEL_OPTION = 1;

    public static final int ERROR_OPTION = -1;

    /**
     * Property names passed to firePropertyChange. The listeners installed in this class key their
     * updates on them.
     */
    public static final String DIRECTORY_CHANGED_PROPERTY = "directoryChanged";

    public static final String SELECTED_FILE_CHANGED_PROPERTY =
    "SelectedFileChangedProperty";

    public static final String SELECTED_FILES_CHANGED_PROPERTY =
    "SelectedFilesChangedProperty";

    public static final String CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY =
    "ChoosableFileFilterChangedProperty";

    public static final String FILE_FILTER_CHANGED_PROPERTY = "fileFilterChanged";
    
    public static final String MULTI_SELECTION_ENABLED_CHANGED_PROPERTY =
    "MultiSelectionEnabledChangedProperty";

    /**
     * Recent-file store shared by every dialog instance, constructed with 10. Approval adds the
     * chosen files to it, and getRecentFiles/setRecentFiles expose it.
     */
    private static RecentFileList recentFiles = new RecentFileList(10);

    private FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    private File currentDirectory;

    private File selectedFile;

    private File[] selectedFiles;

    /**
     * True only while goBack or goForward calls setCurrentDirectory. The directory listener reads
     * it through isReturnCancelledOf and then leaves both history stacks untouched.
     */
    private boolean navigatingHistory;
    
    /**
     * Back stack of previously visited directories; the last element is the top. The directory
     * listener pushes the old directory here on ordinary navigation, and goForward pushes the
     * current one.
     */
    private List backHistory = new ArrayList();

    /**
     * Forward stack with the top as its last element. goBack pushes onto it, and any ordinary
     * directory change clears it.
     */
    private List forwardHistory = new ArrayList();
    
    private int fileSelectionMode = FILES_ONLY;

    private javax.swing.filechooser.FileFilter fileFilter = null;

    /**
     * Filters offered in the type combo. addChoosableFileFilter and removeChoosableFileFilter keep
     * it free of duplicates.
     */
    private Vector choosableFilters = new Vector(3);

    /**
     * Filter installed as a choosable filter by setPropertyListenerActive(true). It also receives
     * the file hiding flag.
     */
    private AllFilesFilter fileFilterListener;

    private boolean propertyListenerActive;
   
    private boolean multiSelectionEnabled;

    private int dialogType = CUSTOM_DIALOG;

    private int returnValue = CANCEL_OPTION;

    /**
     * Decided in createTopPanel from whether the look-and-feel's "Look in" text exists and can be
     * drawn in the label's font. When false, getLocalizedString skips UIManager and goes to
     * LanguageController.
     */
    private boolean useNativeLabels = true;
    
    /**
     * Filter applied to the selection before approval. It keeps names that do not yet exist,
     * directories when directories may be selected, and regular files that are not drives when
     * files may be selected. All other entries are dropped.
     */
    private FileFilter acceptFilter = new FileFilter() {
        public boolean accept(File file) {
            if (!file.exists()) {
                return true;
            }
            if (canSelectDirectories() && file.isDirectory()) {
                return true;
            }
            if (canSelectFiles() && !getFileSystemView().isDrive(file)
            && file.isFile()) {
                return true;
            }
            return false;
        }

    }

    ;

/**
 * Created lazily by setGlobPattern and kept for reuse, so later patterns recompile into the same
 * object.
 */
private WildcardFileFilter customFileFilter;

    /**
     * Cleared by every setCurrentDirectory call. validateAndApprove commits the typed file name
     * only while this is false.
     */
    private boolean dialogActive;

    private JComponent accessory;

    private JComponent bottomAccessory;

    private JPanel previewPanel;

    private JPanel bottomPanel;

    private JPanel lookInPanel;

    private JPanel placesPanel;

    private JButton approveButton;

    private JButton cancelButton;

    private FileBrowserPanel fileListView;
   
    private JLabel lookInLabel;

    private PathBarPanel pathBarPanel;

    private JToolBar toolBar;

    private JButton folderMenuButton;
    
  
    private JLabel fileNameLabel;

    private JLabel fileTypeLabel;

    private FileComboBox fileNameField;

    private JComboBox fileTypeCombo;

    private PlacesBar placesBar;

    private JButton forwardButton;

    private ComponentAdapter componentListener;

    private boolean fileHidingEnabled = true;

    private JButton backButton;

    private JButton upButton;

    private FavoritesPanel fileViewPanel;

    /**
     * Divider position shared by all instances; -1 means none has been saved yet. It is saved on
     * approve and cancel and restored when a split pane is built.
     */
    private static int dividerLocation = -1;

    private JSplitPane splitPane;

    /**
     * Focus cycle order used by the traversal policy from installFocusTraversal; an index into it
     * wraps at both ends.
     */
    public Component[] components;

    private boolean confirmOverwrite;

    /**
     * Uses whatever setDefaultModel and setDefaultOptions stored last, so those must be called
     * before construction to take effect.
     */
    public FileChooserDialog() {
        this(defaultModel, defaultOptions);
    }

    /**
     * The layout is built first because every later step reads components created by it, such as
     * approveButton, fileListView and the toolbar.
     */
    public FileChooserDialog(FileItemHolder model, FileProvider options) {
        if (FileViewHelper.isAquaActive()) {
            buildGridLayout(model, options);
        }else {
            buildLayout(model, options);
        }

        // Focus order: name field, type combo, approve, cancel, path bar, toolbar, the favorites
        // table when a favorites panel exists, then the file list.
        if (fileViewPanel != null) {
            components = new Component[]{
                fileNameField, fileTypeCombo, approveButton, cancelButton,
                        pathBarPanel, toolBar, fileViewPanel.getTable(), fileListView};
        }else {
            components = new Component[]{
                fileNameField, fileTypeCombo, approveButton, cancelButton,
                        pathBarPanel, toolBar, fileListView};
        }

        // Made before installPropertyListener and setPropertyListenerActive, because
        // setPropertyListenerActive adds this filter to the choosable list. Adding it also makes
        // it the current filter.
        fileFilterListener = new AllFilesFilter(this);
        installPropertyListener();
        Dimension preferredSize = getPreferredSize();

        // The window gets at least 563 by 418, with 20 added to the preferred height. A preferred
        // size of 600x380 gives max(563,600)=600 wide and max(418,400)=418 high.
        setFrameSize(
                Math.max(563, preferredSize.width),
                Math.max(418,
                preferredSize.height + 20));
        setPropertyListenerActive(true);
    }
   
    public static void setDefaultModel(FileItemHolder model) {
        defaultModel = model;
    }

    public static FileItemHolder getDefaultModel() {
        return defaultModel;
    }
    
    public static FileProvider getDefaultOptions() {
        return defaultOptions;
    }
    
    public static void setDefaultOptions(FileProvider options) {
        defaultOptions = options;
    }

    /**
     * Gives the host window a policy that cycles through the components array. Whichever
     * descendant has focus is mapped back to its top-level entry in that array.
     */
    private void installFocusTraversal(Container container) {
        container.setFocusTraversalPolicy(new FocusTraversalPolicy() {
            public Component getLastComponent(Container container) {
                return getFileListOf(FileChooserDialog.this);
            }

            public Component getFirstComponent(Container container) {
                return getFileNameFieldOf(FileChooserDialog.this);
            }

            public Component getDefaultComponent(Container container) {
                return getFileNameFieldOf(FileChooserDialog.this);
            }

            // Steps back one entry and wraps from index 0 to the last. With eight entries, the
            // name field (0) goes to the file list (7). Focus on something outside the array
            // returns null.
            public Component getComponentBefore(Container container,
                    Component component) {
                int indexOf = findIndex(component);
                if (indexOf != -1) {
                    if (indexOf == 0) {
                        indexOf = components.length - 1;
                    }else {
                        indexOf--;
                    }
                    return components[indexOf];
                }
                return null;
            }
            
            public Component getComponentAfter(Container container,
                    Component component) {
               // The favorites folder editor is not in the array, so leaving it explicitly moves
               // focus to the favorites table.
               if ("FavoriteFolderEditor".equals(component.getName())) {
                   return getFileViewOf(FileChooserDialog.this).getTable();
               }
                int indexOf = findIndex(component);
                if (indexOf != -1) {
                    // The modulo wraps the last entry back to the first. With eight entries, index
                    // 7 gives (7+1)%8=0, the name field.
                    return components[(indexOf + 1) % components.length];
                }
                return null;
            }

            // Returns the first entry that is the component itself or for which
            // SwingFileUtils.isAncestor(candidate, component) holds, so focus inside a combo's
            // editor still resolves to the combo's index. Returns -1 otherwise.
            private int findIndex(Component component) {
                for (int i = 0; i < components.length; ++i) {
                    Component candidate = components[i];
                    if (candidate == component) {
                        return i;
                    }
                    if (SwingFileUtils.isAncestor(candidate, component)) {
                        return i;
                    }
                }
                return -1;

            }

        });
    }

    /**
     * One generic listener keeps the file list, path bar, history stacks and the favorites panel's
     * add button in step with directory and selection events.
     */
    private void installPropertyListener() {
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                String propertyName = event.getPropertyName();
                                
                if (DIRECTORY_CHANGED_PROPERTY.equals(propertyName)) {
                    // The file list and path bar are told the new directory on every directory
                    // change, including ones made by back and forward.
                    getFileListOf(FileChooserDialog.this).setDirectory(
                            getCurrentDirectoryOf(FileChooserDialog.this));
                    getPathBarOf(FileChooserDialog.this).setDirectory(
                            getCurrentDirectoryOf(FileChooserDialog.this));

                    // Ordinary navigation pushes the old directory onto the back stack and clears
                    // the forward stack. History navigation manages both stacks itself, and the
                    // first directory set has no old value to push.
                    if (!isReturnCancelledOf(FileChooserDialog.this)) {
                        Object oldValue = event.getOldValue();
                        if (oldValue != null) {
                            getRecentListOf(FileChooserDialog.this).add(oldValue);
                            getHistoryListOf(FileChooserDialog.this).clear();
                        }
                    }
                    // The favorites add button is driven by the current directory, or by null when
                    // there is none.
                    if (getFileViewOf(FileChooserDialog.this) != null) {
                        getFileViewOf(FileChooserDialog.this).selectFile(
                            getCurrentDirectoryOf(FileChooserDialog.this));
                        if (getCurrentDirectoryOf(FileChooserDialog.this) != null) {
                            getFileViewOf(FileChooserDialog.this).updateAddButton(
                                new File[] { getCurrentDirectoryOf(FileChooserDialog.this) }, false);
                        } else {
                            getFileViewOf(FileChooserDialog.this).updateAddButton((File[])null, false);
                        }
                    }

               } else if (!isMultiSelectionEnabled() &&
                        SELECTED_FILE_CHANGED_PROPERTY.equals(propertyName)){
                   // In single selection, the add button follows the selected file and falls back
                   // to the current directory when nothing is selected.
                   if (getFileViewOf(FileChooserDialog.this) != null) {
                       File file = getSelectedFile();
                       if (file != null) {
                           getFileViewOf(FileChooserDialog.this).updateAddButton(new File[] {file}, false);
                       } else {
                           getFileViewOf(FileChooserDialog.this).updateAddButton(new File[] {getCurrentDirectory()}, false);
                       }                      
                   }
                    
                } else if (isMultiSelectionEnabled() &&
                        SELECTED_FILES_CHANGED_PROPERTY.equals(propertyName)) {
                    
                    // In multiple selection, a null or empty array falls back to the current
                    // directory, just as the single case does.
                    if (getFileViewOf(FileChooserDialog.this) != null) {
                        File[] files = getSelectedFiles();
                        if (files != null && files.length > 0) {
                            getFileViewOf(FileChooserDialog.this).updateAddButton(files, false);
                        }else {
                            getFileViewOf(FileChooserDialog.this).updateAddButton(new File[] {getCurrentDirectory()}, false);
                        }
                    }
                }

            }

        });
    }

    /**
     * Border design: top bar (look-in label, path bar, toolbar) in the north, the file area in the
     * center, and the bottom accessory panel in the south.
     */
    private void buildLayout(FileItemHolder model, FileProvider options) {
        // Must run before any getLocalizedString call, because it sets useNativeLabels, which
        // createFileNamePanel and createToolBar read.
        Component topPanel = createTopPanel();
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
       
        // A favorites model adds a split pane with the favorites panel on the left. Without one,
        // the file area fills the center alone.
        if (model != null) {
            splitPane = new JSplitPane();
            splitPane.setContinuousLayout(true);
            splitPane.setLeftComponent(createLeftPanel(model, options));
            splitPane.setRightComponent(createRightPanel());            
            splitPane.setBorder(null);
            
            // Restores the divider saved by the last approve or cancel on any instance.
            if(dividerLocation != -1) {
                splitPane.setDividerLocation(dividerLocation);
            }            
           
            contentPanel.add(splitPane, BorderLayout.CENTER);
        } else {
            contentPanel.add(createRightPanel(), BorderLayout.CENTER);
        }

        // On Windows the name and type rows are placed inside the right panel by createRightPanel;
        // elsewhere they span the whole content area.
        if (!ProcessLauncher.isWindows()) {
            contentPanel.add(createFileNamePanel(), BorderLayout.SOUTH);
        }

        setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(createBottomPanel(), BorderLayout.SOUTH);        
    }
    
    /**
     * The favorites panel reads and sets the directory through this holder. Reading prefers the
     * directory selected in the file list and falls back to the current directory; setting
     * navigates the dialog.
     */
    private Component createLeftPanel(FileItemHolder model, FileProvider options) {
        FileHolder holder = new FileHolder() {
            public File getFile() {
                File file = getFileListOf(FileChooserDialog.this).getSelectedFile();
                if (file != null && file.isDirectory()) {
                    return file;
                }
                return getCurrentDirectory();
            }

            public void setFile(File file) {
                setCurrentDirectory(file);
            }
        };
        
        fileViewPanel = new FavoritesPanel(holder, model, options);
        return fileViewPanel;
    }

    /**
     * Assigns fileListView, which the focus order, selection display and new-folder action need.
     * The preview panel sits at the east edge to hold the accessory.
     */
    private Component createRightPanel() {        
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
        rightPanel.add(fileListView = new FileBrowserPanel(this), BorderLayout.CENTER);

        if (ProcessLauncher.isWindows()) {
            rightPanel.add(createFileNamePanel(), BorderLayout.SOUTH);
        }

        rightPanel.add(createPreviewPanel(), BorderLayout.EAST);
        return rightPanel;
    }

    private Component createPreviewPanel() {        
        previewPanel = new JPanel(new BorderLayout());        
        return previewPanel;
    }

    /**
     * Builds a two-row grid: name label, name field and approve button, then type label, type
     * combo and cancel button. The middle column gets the spare width because its weightx is 1.
     */
    private Component createFileNamePanel() {
        Locale locale = this.getLocale();
        FileComboBox ftf = createFileNameField();
        fileNameField = ftf;

        String name = getLocalizedString("FileChooser.fileNameLabelText",
                locale, "File name:");
        JLabel fnl = new JLabel(name);
        // A zero mnemonic from UIManager means none is defined, so 'N' is used; the type label
        // below falls back to 'T' the same way.
        int fnm = UIManager.getInt("FileChooser.fileNameLabelMnemonic", locale);
        if (fnm != 0) {
            fnl.setDisplayedMnemonic(fnm);

        } else {
            fnl.setDisplayedMnemonic('N');
        }

        fnl.setLabelFor(ftf);
        fileNameLabel = fnl;
        JButton ab = createApproveButton();
        JComboBox cb = createFileTypeCombo();

        fileTypeCombo = cb;
        String n = getLocalizedString("FileChooser.filesOfTypeLabelText",
                locale, "Files of type:");
        JLabel tl = new JLabel();
        tl.setText(n);

        
        int tm = UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic");

        if (tm != 0) {
            tl.setDisplayedMnemonic(tm);

        } else {
            tl.setDisplayedMnemonic('T');
        }

        tl.setLabelFor(cb);
        fileTypeLabel = tl;
        JButton cb1 = createCancelButton();
        
  
        // Both buttons are set to the wider of their preferred widths. Preferred widths of 60 and
        // 75 give 75 to each, so the buttons line up in their column.
        int width = Math.max(ab.getPreferredSize().width,
                cb1.getPreferredSize().width);
        setComponentWidth(ab, width);
        setComponentWidth(cb1, width);
        JPanel jPanel3 = new JPanel();
        GridBagLayout gb = new java.awt.GridBagLayout();
        jPanel3.setLayout(gb);
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(10, 4, 0, 15), 0, 0);
        jPanel3.add(fnl, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(10, 15, 0, 15), 0, 0);
        jPanel3.add(ftf, gridBagConstraints);
        
       
        gridBagConstraints = new java.awt.GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(10, 15, 0, 0), 0, 0);
        jPanel3.add(ab, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(5, 4, 0, 15), 0, 0);
        jPanel3.add(tl, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.CENTER,
                java.awt.GridBagConstraints.BOTH,
                new java.awt.Insets(5, 15, 0, 15), 0, 0);
        jPanel3.add(cb, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new java.awt.Insets(5, 15, 0, 0), 0, 0);
        jPanel3.add(cb1, gridBagConstraints);
        
        // Runs after both labels exist because it sizes them against each other and lays out their
        // shared parent.
        adjustLabelWidths();

        return jPanel3;
    }

    public boolean isLabelsUsable() {
        return useNativeLabels;
    }

    /**
     * The look-and-feel text wins only when native labels are usable and the key maps to a
     * non-empty string. Otherwise the English default text is used as the key for
     * LanguageController.
     */
    public String getLocalizedString(String key, Locale locale,
            String defaultString) {
        if (useNativeLabels) {
            String s = UIManager.getString(key, locale);
            if (s != null && !s.equals("")) {
                return s;
            }
        }

        return LanguageController.instance().getString(defaultString);

    }

    /**
     * Preferred sizes are cleared first so the widths are measured from the current text. Both
     * labels then get the largest of 70 and their two widths, e.g. 58 and 82 give 82 for each.
     */
    private void adjustLabelWidths() {
        int defaultWidth = 70;
        fileNameLabel.setPreferredSize(null);
        fileTypeLabel.setPreferredSize(null);
        int width = Math.max(Math.max(defaultWidth,
                fileNameLabel.getPreferredSize().width),
                fileTypeLabel.getPreferredSize().width);
        setComponentWidth(fileNameLabel, width);
        setComponentWidth(fileTypeLabel, width);
        fileNameLabel.getParent().doLayout();
    }

    /**
     * Fixes only the preferred width and keeps the component's current preferred height.
     */
    private void setComponentWidth(JComponent comp, int width) {
        comp.setPreferredSize(new Dimension(width, comp.getPreferredSize().height));
    }

    /**
     * The mnemonic comes straight from UIManager and may be 0, which leaves none; showDialog later
     * falls back to the first letter.
     */
    private JButton createCancelButton() {
        Locale locale = this.getLocale();
        String s = getLocalizedString("FileChooser.cancelButtonText", locale,
                "Cancel");
        int m = UIManager.getInt("FileChooser.cancelButtonMnemonic");
        JButton cb = new JButton(s);
        cb.setToolTipText(s);
        cb.setMnemonic(m);
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                cancelSelection();
            }
        }

        );
        setCancelButton(cb);
        cancelButton = cb;

        return cb;
    }

    /**
     * The text "Approve" is temporary: showDialog replaces the text, tooltip and mnemonic on every
     * showing. The button is also registered as the host's default button.
     */
    private JButton createApproveButton() {
        String s = "Approve";
        JButton cb = new JButton(s);
        cb.setToolTipText(s);
        cb.setMnemonic('A');
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                approveOf(FileChooserDialog.this);
            }
        }

        );
        setDefaultButton(cb);
        approveButton = cb;

        return cb;
    }
    
    /**
     * The tiny preferred and minimum sizes keep the combo from forcing the grid wider; in the
     * border design its width comes from its column weight. createFileNameField does the same for
     * the name field.
     */
    private JComboBox createFileTypeCombo() {
        FileFilterComboBox ffcb = new FileFilterComboBox(this);
        ffcb.setPreferredSize(new Dimension ( 10, 10));
        ffcb.setMinimumSize(new Dimension ( 10, 10));        
        
        return ffcb;
    }

   
    private FileComboBox createFileNameField () {
        FileComboBox fcb = new FileComboBox(this);        
        fcb.setPreferredSize(new Dimension (10, 10));
        fcb.setMinimumSize(new Dimension (10, 10));
	        
    	return fcb;
    }

    /**
     * Adds a places bar only when ThemeFactory returns a component source with items; either way
     * the panel is stored in placesPanel.
     */
    private Component createFileFunctionsPanel() {
        JPanel fupanel = new JPanel();
        fupanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ComponentSource lnf = ThemeFactory.createWindowsStyle();
        if (lnf != null) {
            ComponentItem[] items = lnf.getItems();
            if (items != null) {
                fupanel.add(placesBar = new PlacesBar(this, items));
                fupanel.add(Box.createHorizontalStrut(5));
            }
        }
        placesPanel = fupanel;
        return fupanel;
    }
    
    /**
     * Builds the row holding the look-in label, the path bar and the toolbar, with a 10 pixel gap
     * below it.
     */
    private Component createTopPanel() {        
        Locale locale = this.getLocale() ;
        JComponent pathBar = createPathBar();

        
        String lookin = UIManager.getString("FileChooser.lookInLabelText",
                locale);
        JLabel lookInLabel2 = new JLabel(lookin, SwingConstants.RIGHT);
        // A missing look-in text or one the label font cannot draw (canDisplayUpTo not -1)
        // switches every later label to LanguageController strings.
        if(lookin == null) {
            useNativeLabels = false;
        }else {
            useNativeLabels = (-1 == lookInLabel2.getFont().canDisplayUpTo(lookin));
        }
        
        if(!useNativeLabels) {
            lookInLabel2.setText(LanguageController.instance().getString("Look in:"));
        }
        
        int lookinm = UIManager.getInt("FileChooser.lookInLabelMnemonic",
                locale);

        if (lookinm != 0) {
            lookInLabel2.setDisplayedMnemonic(lookinm);

        } else {
            lookInLabel2.setDisplayedMnemonic('i');
        }

        lookInLabel2.setLabelFor(pathBar);        
        lookInLabel = lookInLabel2;        
        JPanel lookInPanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        lookInPanel2.add(lookInLabel2);
        lookInPanel = lookInPanel2;
        JPanel cp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        cp.add(Box.createHorizontalStrut(15));
        
        // A toolbar that fails to build is logged and left out, and the rest of the dialog is
        // still built.
        try {
           cp.add(createToolBar());
        }catch (Exception e) {
        ErrorLog.log("Exception , not create Function Btns Panel ");
        ErrorLog.log(e);
        }
        
        // Fixed spacing after the toolbar, in pixels.
        final int PLACES_BAR_BUTTON_SIZE = 85;
        
        cp.add(Box.createHorizontalStrut(PLACES_BAR_BUTTON_SIZE)); 
        
        JPanel pathControlPanel = new JPanel();
        pathControlPanel.setLayout(new BorderLayout());
        pathControlPanel.add(lookInPanel, BorderLayout.WEST);
        pathControlPanel.add(pathBar, BorderLayout.CENTER);
        pathControlPanel.add(cp, BorderLayout.EAST);        
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(pathControlPanel, BorderLayout.CENTER);
        topPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);          
        
      

        return topPanel;
    }

    private JComponent createPathBar() {
        return pathBarPanel = new PathBarPanel(this);
    }
    
    /**
     * Builds back, optional forward, up, new folder and the list/details toggle pair. The icon set
     * is picked from the active look and feel, and a listener keeps the buttons' enabled states in
     * step with directory changes.
     */
    private Component createToolBar() {
        JButton bb = null;
        JButton fb = null;
        JButton upb = null;
        JButton newFolderb = null;
        JToggleButton listb = null;
        JToggleButton detailsb = null;
        Locale locale = this.getLocale() ;

        // Aqua is detected by class name, because its class is referenced only as a string.
        boolean isAqua =(UIManager.getLookAndFeel().getClass().getName()).equals("apple.laf.AquaLookAndFeel");
        // True for the Windows look and feel. It selects the third icon set; every look and feel
        // not matched earlier uses the last set.
        boolean isMetal = UIManager.getLookAndFeel() instanceof WindowsLookAndFeel;
        
        boolean aquaOrWindows7 = false;
        if(SwingFileUtils.isVistaOrSeven()){
            aquaOrWindows7 = true;
        }
            
        Icon upIcon = null;
        ImageIcon backIcon = null;
        ImageIcon forwardIcon = null;
        Icon newFolderIcon = null;
        Icon listViewIcon = null;
        Icon detailsViewIcon = null;
        
        // Any failure while loading icons is logged, and the buttons remain with whatever icons
        // were set before the failure.
        try {
            if (isAqua) {
                upIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserUp.png");
                backIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserBack.png");
                forwardIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserForward.png");
                newFolderIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserNewFolder.png");
                listViewIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserList.png");
                detailsViewIcon = ResourceLoader.getInstance().
                    loadResourceIcon("uiwidgetIcons/Mac_FileChooserDetails.png");
            } else if (aquaOrWindows7) {
                upIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Win7UpFolderIcon.png");
                backIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Win7BackArrowIcon.png");
                forwardIcon = null;
                newFolderIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Win7NewFolderIcon.png");
                listViewIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Win7ListIcon.png");
                detailsViewIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/Win7DetailsIcon.png");
            } else if (isMetal) {
                upIcon = UIManager.getIcon("FileChooser.upFolderIcon");
                
                backIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/icon_back_win.gif");
                forwardIcon = null;
                newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
                listViewIcon = UIManager.getIcon("FileChooser.listViewIcon");
                detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
            } else { // metal
                upIcon = UIManager.getIcon("FileChooser.upFolderIcon");
                backIcon = ResourceLoader.getInstance().loadResourceIcon("uiwidgetIcons/JavaMetalBack.png");
                forwardIcon = null;
                newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
                listViewIcon = UIManager.getIcon("FileChooser.listViewIcon");
                detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
            }
        } catch( Exception e) {
            ErrorLog.log(e);
        }
                
        String cap = "FileChooser.";
        String upFolderToolTipText = getLocalizedString(cap +
        "upFolderToolTipText", locale, "Up One Level");
        // These two tooltips always come from LanguageController because they have no UIManager
        // key.
        String backFolderToolTipText = LanguageController.instance().getString("Go to Last Folder Visited");
        String forwardFolderToolTipText = LanguageController.instance().getString("Go to Next Folder Visited");
        String newFolderToolTipText = getLocalizedString(cap +
                "newFolderToolTipText", locale, "Create New Folder");
        String listViewButtonToolTipText = getLocalizedString(cap +
                "listViewButtonToolTipText", locale, "List");
        String detailsViewButtonToolTipText = getLocalizedString(cap +
                "detailsViewButtonToolTipText", locale, "Details");
        
        final JButton finalUpb = upb = createToolButton();
        upb.setToolTipText(upFolderToolTipText);
        upb.setIcon(upIcon);
        upb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
               navigateUp();
            }
        }

        );
        
        final JButton finalBb = bb = createToolButton();
        bb.setToolTipText(backFolderToolTipText);
        bb.setIcon(backIcon);
        bb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                goBack();                
            }
        }
        );
        
        // Starts disabled because the back stack is empty until the first ordinary directory
        // change.
        bb.setEnabled(false);
        
        // Only the Aqua icon set includes a forward button. Elsewhere forwardButton stays null,
        // and code reading it checks for null.
        if(isAqua) {         
            fb = createToolButton();
            fb.setToolTipText(forwardFolderToolTipText);
            fb.setIcon(forwardIcon);
            fb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    goForward();                
                }
            }
            );
            
            fb.setEnabled(false);
            
            forwardButton = fb;
        }else {
            forwardButton = null;
        }

        final JButton finalNewFolderb = newFolderb = createToolButton();
        newFolderb.setToolTipText(newFolderToolTipText);
        newFolderb.setIcon(newFolderIcon);
        newFolderb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
               createNewFolder();
            }
        }

        );

        ButtonGroup viewButtonGroup = new ButtonGroup();
        String listViewAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName",
                locale);
        JToggleButton listViewButton =  listb  = createToggleButton();        
        listb.setToolTipText(listViewButtonToolTipText);
        listb.getAccessibleContext().setAccessibleName(listViewAccessibleName);
        listb.setIcon(listViewIcon);
        listb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // View type 0 is list and 1 is details; the button group keeps only one of the two
                // toggles selected.
                getFileListOf(FileChooserDialog.this).setViewType(0);
            }
        });

        viewButtonGroup.add(listViewButton);
        listViewButton.setSelected(true);
        
        String detailsViewAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName",
                locale);
        JToggleButton detailsViewButton = detailsb = createToggleButton();
        detailsb.setToolTipText(detailsViewButtonToolTipText);
        detailsb.getAccessibleContext().setAccessibleName(detailsViewAccessibleName);
        detailsb.setIcon(detailsViewIcon);
        detailsb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getFileListOf(FileChooserDialog.this).setViewType(1);
            }
        });

        viewButtonGroup.add(detailsViewButton);

        // Runs on each directory change. Up is enabled when a parent exists, back when the back
        // stack is non-empty, and forward when the forward stack is non-empty. New folder is
        // enabled only when the file system view reports a real file system directory.
        addPropertyChangeListener(DIRECTORY_CHANGED_PROPERTY,
                new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                File currentDirectory = getCurrentDirectory();
                boolean hasParent = getParentDirectory2(currentDirectory) != null;
                finalUpb.setEnabled(hasParent);             
                finalBb.setEnabled(getRecentListOf(FileChooserDialog.this).size() > 0);
                
                // getApproveButtonOf returns forwardButton, which is null outside Aqua, hence the
                // check.
                if (getApproveButtonOf(FileChooserDialog.this) != null) {
                    getApproveButtonOf(FileChooserDialog.this).setEnabled(
                            getHistoryListOf(FileChooserDialog.this).size() > 0);
                }
                finalNewFolderb.setEnabled(
                        getFileSystemView().isFileSystem(currentDirectory));
            }

        }

        );
        
      
        final JToolBar jToolBar3 = new JToolBar();
        jToolBar3.setBorder(BorderFactory.createEmptyBorder());
        jToolBar3.setFloatable(false);
        // Client property asking the toolbar UI to draw its buttons in rollover style.
        jToolBar3.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
      
        jToolBar3.add(bb);
        if(fb != null) { 
            jToolBar3.add(fb);
        }
        jToolBar3.add(upb);
        
        jToolBar3.add(newFolderb);               
        jToolBar3.add(listViewButton);
        jToolBar3.add(detailsViewButton);        

        toolBar = jToolBar3;
        
        // One shared focus listener is attached to every toolbar button.
        RolloverFocusListener focusListener = new RolloverFocusListener();
        bb.addFocusListener(focusListener);
        if (fb != null) {
            fb.addFocusListener(focusListener);
        }
        upb.addFocusListener(focusListener);
        newFolderb.addFocusListener(focusListener);
        listb.addFocusListener(focusListener);
        detailsb.addFocusListener(focusListener);
        
        toolBar.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Walks the buttons from last to first and requests focus on each enabled one. The
                // last request, which goes to the first enabled button, is the one that ends with
                // focus.
                for(int i = getToolBarOf(FileChooserDialog.this).getComponentCount() - 1; i >= 0; i--) {
                    Component c = getToolBarOf(FileChooserDialog.this).getComponent(i);
                    if(c.isEnabled() && c instanceof AbstractButton) {
                        c.requestFocus();
                    }
                }
            }

            public void focusLost(FocusEvent e) {
            }
        });

        return jToolBar3;
    }

    public static JToggleButton createToggleButton() {
        return (JToggleButton)configureButton(new JToggleButton());
    }

    public static JButton createToolButton() {
        return (JButton) configureButton(new JButton());
    }

    /**
     * Outside Aqua the margins are removed so the icons set the size; under Aqua each button is
     * fixed at 24x24. Focus painting is off in both cases. The same object is returned, so callers
     * can cast it back.
     */
    public static AbstractButton configureButton(AbstractButton button) {
        AbstractButton b = button;
        b.setAlignmentX(0f);
        b.setAlignmentY(.5f);

        if(!FileViewHelper.isAquaActive()) {
            b.setMargin(new Insets(0, 0, 0, 0));
            b.setFocusPainted(false);
        } else {
            b.setPreferredSize(new Dimension(24, 24));
            b.setFocusPainted(false);
        }
        return button;
    }

    /**
     * Grid design in four full-width rows: file name, the center area with toolbar, path bar and
     * files, the type filter, and the button row. A gridwidth of 0 is
     * GridBagConstraints.REMAINDER, so each row ends its grid line.
     */
    private void buildGridLayout(FileItemHolder model, FileProvider options) {
        JComponent pathBar = createPathBar();
        Dimension d = pathBar.getPreferredSize();

        // The path bar is fixed at 250 pixels and keeps its preferred height. That height is also
        // passed to the type panel so the combo matches it.
        pathBar.setPreferredSize(new Dimension( 250, d.height));
        pathBar.setMinimumSize(new Dimension( 250, d.height));

        setBorder(new EmptyBorder(1, 0, 0, 0));
        setLayout(new GridBagLayout());
        add(createPlacesNamePanel(), new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(22, 0, 0, 0), 0, 0));

        add(createGridCenterPanel(pathBar, model, options), new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(1, 10, 1, 10), 0, 0));

        add(createFilesOfTypePanel(d), new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(1, 10, 1, 10), 0, 0));

        add(createNewFolderPanel(), new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(1, 10, 10, 10), 0, 0));
    }

    /**
     * Stacks the toolbar and path bar row above the file area. The file area is the file list with
     * the preview panel at its right, wrapped in a split pane with favorites when a model is
     * given.
     */
    private JPanel createGridCenterPanel(JComponent pathBar, FileItemHolder model, FileProvider options) {
        final JPanel jPanel2 = new JPanel();
        GridBagLayout gb = new java.awt.GridBagLayout();
        jPanel2.setLayout(gb);
        jPanel2.add(createButtonPanel(pathBar), new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 7, 0), 0, 0));

        JPanel jPanel4 = new JPanel();
        fileListView = new FileBrowserPanel(this);
        GridBagLayout gb3 = new java.awt.GridBagLayout();
        jPanel4.setLayout(gb3);

        jPanel4.add(fileListView, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        jPanel4.add(createPreviewPanel(), new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // Same split pane setup as buildLayout, including restoring the shared divider location.
        if (model != null) {
            splitPane = new JSplitPane();
            splitPane.setLeftComponent(createLeftPanel(model, options));
            splitPane.setRightComponent(jPanel4);
            splitPane.setContinuousLayout(true);
            splitPane.setBorder(null);
            
            if(dividerLocation != -1) {
                splitPane.setDividerLocation(dividerLocation);
            }
            
            jPanel2.add(splitPane, new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
        } else {
            jPanel2.add(jPanel4, new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
        }

        return jPanel2;
    }

    /**
     * Button row for the grid design: New Folder at the left with the spare width, then cancel and
     * approve at the right.
     */
    private JPanel createNewFolderPanel() {
        JPanel jPanel6 = new JPanel();
        GridBagLayout gb = new java.awt.GridBagLayout();
        jPanel6.setLayout(gb);
        JButton jButton4 = new JButton();
        jButton4.setText(LanguageController.instance().getString("New Folder"));
        jButton4.setToolTipText(LanguageController.instance().getString("New Folder"));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               createNewFolder();
            }
        }
        );

        final JButton finalJButton4 = jButton4;
        // Directory listener for the grid design. getCancelButtonOf returns upButton, which is
        // enabled when a parent exists. getBackButtonOf returns backButton, and getApproveButtonOf
        // returns forwardButton; each is enabled when its history stack has entries.
        addPropertyChangeListener(DIRECTORY_CHANGED_PROPERTY,
                new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                File currentDirectory = getCurrentDirectory();
                boolean hasParent = getParentDirectory2(currentDirectory) != null;
                getCancelButtonOf(FileChooserDialog.this).setEnabled(hasParent);
                
                getBackButtonOf(FileChooserDialog.this).setEnabled(getRecentListOf(FileChooserDialog.this).size() > 0);
                
                if (getApproveButtonOf(FileChooserDialog.this) != null) {
                   getApproveButtonOf(FileChooserDialog.this).setEnabled(
                            getHistoryListOf(FileChooserDialog.this).size() > 0);
                }
                finalJButton4.setEnabled(getFileSystemView().isFileSystem(currentDirectory));
            }

        }

        );
        JButton jButton7 = createApproveButton();

        JButton jButton8 = createCancelButton();
        
        jPanel6.add(jButton4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 15, 0, 0), 0, 0));
        
        jPanel6.add(jButton8, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 4), 0, 0));

        jPanel6.add(jButton7, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 4, 0, 15), 0, 0));
        
  
        // All three buttons are registered with a ComponentWidthEqualizer.
        ComponentWidthEqualizer cwe = new ComponentWidthEqualizer();
        cwe.addComponent(jButton4);
        cwe.addComponent(jButton7);
        cwe.addComponent(jButton8);
       

        return jPanel6;
    }

    private JPanel createFilesOfTypePanel(Dimension d) {
        JPanel jPanel9 = new JPanel();
        GridBagLayout gb = new java.awt.GridBagLayout();
        jPanel9.setLayout(gb);
        fileTypeCombo = createFileTypeCombo();       
        fileTypeCombo.setOpaque(false);
        // 218 pixels wide and exactly as tall as the path bar.
        fileTypeCombo.setPreferredSize(new Dimension (218, d.height));
        fileTypeCombo.setMinimumSize(new Dimension (218, d.height));

        fileTypeLabel = new JLabel();
        fileTypeLabel.setText(UIManager.getString("FileChooser.filesOfTypeLabelText"));
        fileTypeLabel.setDisplayedMnemonic(UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic"));
        fileTypeLabel.setLabelFor(fileTypeCombo);
        
        // Loads the Aqua group border by class name so the class is only needed at run time. If it
        // is missing or cannot be created, an etched border is used instead.
        Border b = null;
        String group = "apple.laf.AquaGroupBorder";
        try {
            Class c = Class.forName(group);
            b = (Border)c.newInstance();
        }catch (Exception e) {
            b = new EtchedBorder();
        }
        
        jPanel9.setBorder(new CompoundBorder(b, 
                new EmptyBorder(8, 5, 8, 5)));
        jPanel9.add(fileTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 6), 0, 0));

        jPanel9.add(fileTypeCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
       
        return jPanel9;
    }

    /**
     * Toolbar and path bar row for the grid design, with the Aqua icons loaded unconditionally.
     * Unlike createToolBar, the forward button always exists here, so the forward stack is
     * reachable on this layout.
     */
    private JPanel createButtonPanel(JComponent pathBar) {
        JPanel buttonPanel = new JPanel();
        Locale locale = this.getLocale() ;

        String cap = "FileChooser.";
        String upFolderToolTipText = UIManager.getString(cap +
                "upFolderToolTipText",
                        locale);

        // Each UIManager tooltip that is missing falls back to fixed English text without going
        // through LanguageController.
        if (upFolderToolTipText == null) {
            upFolderToolTipText = "Up One Level";

        }

        String backFolderToolTipText = LanguageController.instance().getString("Go to Last Folder Visited");
        String forwardFolderToolTipText = LanguageController.instance().getString("Go to Next Folder Visited");

        String listViewButtonToolTipText = UIManager.getString(cap +
                "listViewButtonToolTipText",
                        locale);

        if (listViewButtonToolTipText == null) {
            listViewButtonToolTipText = "List";

        }
        
        String detailsViewButtonToolTipText = UIManager.getString(cap +
                "detailsViewButtonToolTipText",
                        locale);

        if (detailsViewButtonToolTipText == null) {
            detailsViewButtonToolTipText = "Details";

        }

        upButton = createToolButton();
        upButton.setToolTipText(upFolderToolTipText);
        upButton.setIcon(ResourceLoader.getInstance().
            loadResourceIcon("uiwidgetIcons/Mac_FileChooserUp.png"));
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
               navigateUp();
            }
        }

        );        
        backButton = createToolButton();
        backButton.setToolTipText(backFolderToolTipText);
        backButton.setIcon(ResourceLoader.getInstance().
            loadResourceIcon("uiwidgetIcons/Mac_FileChooserBack.png"));
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                goBack();                
            }
        }
        );
        
        backButton.setEnabled(false);

        JButton forwardButton2 = createToolButton();
        forwardButton2.setToolTipText(forwardFolderToolTipText);
        forwardButton2.setIcon(ResourceLoader.getInstance().
            loadResourceIcon("uiwidgetIcons/Mac_FileChooserForward.png"));
        forwardButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                goForward();                
            }
        }
        );
        
        forwardButton2.setEnabled(false);
        forwardButton = forwardButton2;

        ButtonGroup viewButtonGroup = new ButtonGroup();
        String listViewAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName",
                locale);
        JToggleButton listViewButton = createToggleButton();
        listViewButton.setToolTipText(listViewButtonToolTipText);
        listViewButton.getAccessibleContext().setAccessibleName(listViewAccessibleName);
        listViewButton.setIcon(ResourceLoader.getInstance().
            loadResourceIcon("uiwidgetIcons/Mac_FileChooserList.png"));
        listViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getFileListOf(FileChooserDialog.this).setViewType(0);
            }
        });

        viewButtonGroup.add(listViewButton);
        listViewButton.setSelected(true);
        
        String detailsViewAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName",
                locale);
        JToggleButton detailsViewButton = createToggleButton();
        detailsViewButton.setToolTipText(detailsViewButtonToolTipText);
        detailsViewButton.getAccessibleContext().setAccessibleName(detailsViewAccessibleName);
        detailsViewButton.setIcon(ResourceLoader.getInstance().
            loadResourceIcon("uiwidgetIcons/Mac_FileChooserDetails.png"));
        detailsViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getFileListOf(FileChooserDialog.this).setViewType(1);
            }
        });

        viewButtonGroup.add(detailsViewButton);

        final JToolBar jToolBar3 = new JToolBar();
        jToolBar3.setFloatable(false);
        
        jToolBar3.add(backButton);
        jToolBar3.add(forwardButton2);
        jToolBar3.add(upButton);    
        jToolBar3.add(Box.createHorizontalStrut(8));
        jToolBar3.add(listViewButton);
        jToolBar3.add(detailsViewButton);

        toolBar = jToolBar3;
        
        toolBar.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                for(int i = getToolBarOf(FileChooserDialog.this).getComponentCount() - 1; i >= 0; i--) {
                    Component c = getToolBarOf(FileChooserDialog.this).getComponent(i);
                    if(c.isEnabled() && c instanceof AbstractButton) {
                        c.requestFocus();
                    }
                }
            }

            public void focusLost(FocusEvent e) {
            }
        });


        GridBagLayout gb4 = new java.awt.GridBagLayout();
        buttonPanel.setLayout(gb4);
        buttonPanel.add(jToolBar3, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        buttonPanel.add(pathBar, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // A strut as wide as the toolbar in the third cell gives the toolbar cell and the strut
        // cell the same preferred width, with the path bar between them.
        buttonPanel.add(Box.createHorizontalStrut(jToolBar3.getPreferredSize().width), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        return buttonPanel;
    }

    /**
     * File name row for the grid design, with a gray rule drawn along its bottom edge.
     */
    private JPanel createPlacesNamePanel() {       
        fileNameField = createFileNameField(); 
        fileNameField.setOpaque(false);     
        fileNameField.setPreferredSize(null);
        Dimension d = fileNameField.getPreferredSize();
        fileNameField.setPreferredSize(new Dimension ( 250, d.height));
        fileNameField.setMinimumSize(new Dimension ( 250, d.height));
        
        // Each typed key enables approve when the editor holds non-empty text and disables it when
        // the editor item is null or empty.
        fileNameField.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {            
            public void keyTyped(KeyEvent e) {
                Object o = getFileNameFieldOf(FileChooserDialog.this).getEditor().getItem();
                if(o != null) {
                    getApproveButtonOf2(FileChooserDialog.this).setEnabled(o.toString().length() > 0);
                }else {
                    getApproveButtonOf2(FileChooserDialog.this).setEnabled(false);
                }
            }
        }
        );
        
        fileNameLabel = new JLabel(UIManager.getString("FileChooser.fileNameLabelText"));
        fileNameLabel.setLabelFor(fileNameField);
        fileNameLabel.setDisplayedMnemonic('N');
        
        // Draws after the normal painting so the one-pixel line at the bottom row lies on top of
        // the children.
        JPanel jPanel2 = new JPanel() {
            public void paint(Graphics g) {
                super.paint(g);
                g.setColor(Color.GRAY);
                g.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
            }
        };
        
        GridBagLayout gridLayout = new java.awt.GridBagLayout();
        jPanel2.setLayout(gridLayout);
        jPanel2.add(fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 10, 3), 0, 4));

        jPanel2.add(fileNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.VERTICAL,
                new Insets(0, 3, 15, 0), 0, 0));

        return jPanel2;
    }

    /**
     * Enables approve only when the whole selection fits the selection mode and the current
     * filter. A null selection, or a null entry in a multiple selection, disables it. With no
     * filter set, FILES_ONLY accepts everything.
     */
    public void updateApproveEnabled() {
        boolean enabled = true;
        
        boolean multiMode = isMultiSelectionEnabled();
        int dialogMode = getFileSelectionMode();
        
        if(multiMode) {
            File[] files = getSelectedFiles();
            
            if(files != null) {
                javax.swing.filechooser.FileFilter filter;                
                for(int i = 0; i < files.length; i++) {
                    if(files[i] != null) {
                        // Under FILES_ONLY with a filter, directories disable approve and files
                        // are judged by the filter. With a filter accepting .txt, the selection
                        // [a.txt, folder] stays enabled on a.txt and is disabled by folder.
                        if(dialogMode == FILES_ONLY) {
                            filter = getFileFilter();
                            if(filter != null) {
                                if(files[i].isDirectory()) {
                                    enabled = false;
                                }else {
                                    enabled = filter.accept(files[i]);
                                }
                            }
                        }else if(dialogMode == FILES_AND_DIRECTORIES) {
                            // Under FILES_AND_DIRECTORIES only non-directories are checked against
                            // the filter; a directory leaves the flag as it was.
                            if(!files[i].isDirectory()) {
                                filter = getFileFilter();
                                if(filter != null) {
                                    enabled = filter.accept(files[i]);
                                }
                            }
                        }else if(dialogMode == DIRECTORIES_ONLY) {
                            enabled = files[i].isDirectory();
                        }
                    }else {
                        enabled = false;
                    }
                    
                    // The loop stops at the first rejected entry, so a later entry can never turn
                    // approve back on.
                    if(!enabled) {
                        break;
                    }
                }
            }else {
                enabled = false;
            }
        }else {
            // Single selection applies the same per-mode rules to getSelectedFile alone.
            File file = getSelectedFile();
           
            if(file != null) {
                if(dialogMode == FILES_ONLY) {
                    javax.swing.filechooser.FileFilter filter = getFileFilter();
                    if(filter != null) {
                        if(file.isDirectory()) {
                            enabled = false;
                        }else {
                            enabled = filter.accept(file);
                        }
                    }
                }else if(dialogMode == FILES_AND_DIRECTORIES) {
                    if(!file.isDirectory()) {
                        javax.swing.filechooser.FileFilter filter = getFileFilter();
                        if(filter != null) {
                            enabled = filter.accept(file);
                        }
                    }
                }else if(dialogMode == DIRECTORIES_ONLY) {
                    enabled = file.isDirectory();
                }
            }else {
                enabled = false;
            }
        }
        approveButton.setEnabled(enabled);
    }

    /**
     * Relabels the dialog for saving. Outside Aqua the type label, its mnemonic and the look-in
     * label change, and label widths are recomputed for the longer text; under Aqua only the name
     * label changes.
     */
    public int showSaveDialog(Component owner) {
        dialogType = SAVE_DIALOG;
        Locale locale = this.getLocale() ;
        if (getDialogType() == SAVE_DIALOG) {
            if(!FileViewHelper.isAquaActive()) {
                fileTypeLabel.setText(LanguageController.instance().getString("Save as type:"));
                fileTypeLabel.setDisplayedMnemonic('t');
                adjustLabelWidths();
                String saveInText = getLocalizedString("FileChooser.saveInLabelText",  locale, "Save in:");
                lookInLabel.setText(saveInText);
            }else {
                fileNameLabel.setText(LanguageController.instance().getString("Save As:"));
            }
        }

        // A title set earlier wins; otherwise the look-and-feel save title is used. The button
        // text and tooltip go through getLocalizedString.
        return showDialog(owner,
                true,
                4,
                getTitle() == null ?
                    UIManager.getString("FileChooser.saveDialogTitleText", locale) :
                        getTitle(),
                            getLocalizedString("FileChooser.saveButtonText", locale, "Save"),
                            getLocalizedString("FileChooser.saveButtonToolTipText", locale, "Save"),
                            UIManager.getInt("FileChooser.saveButtonMnemonic"));
    }

    /**
     * Same as showSaveDialog but with open texts and no relabeling, so labels changed by an
     * earlier save dialog on this instance stay changed.
     */
    public int showOpenDialog(Component owner) {
        dialogType = OPEN_DIALOG;
        Locale locale = this.getLocale() ;
        return showDialog(owner,
                true,
                4,
                getTitle() == null ?
                    UIManager.getString("FileChooser.openDialogTitleText", locale) :
                        getTitle(),
                            getLocalizedString("FileChooser.openButtonText", locale, "Open"),
                            getLocalizedString("FileChooser.openButtonToolTipText", locale, "Open"),
                            UIManager.getInt("FileChooser.openButtonMnemonic"));
    }

    public int showDialogWithText(Component owner, String approveText) {

        // A null or blank text becomes "Open", which is also used for the title when none is set.
        if(approveText == null ||approveText.trim().equals("")){
            approveText = "Open";
        }

        // The mnemonic is the first character of the approve text, passed through
        // SwingFileUtils.toUpperAscii.
        return showDialog(owner,
                true,
                4,
                getTitle() == null ? approveText: getTitle(),
                    approveText,
                    approveText,
                    SwingFileUtils.toUpperAscii(approveText.charAt(0)));
    }

    /**
     * Shows this panel in a new modal host and returns the result left in returnValue. The approve
     * button is configured before anything reads its text, for example setDefaultMnemonic.
     */
    public int showDialog(Component parent, boolean setApproveButtonText, int extendedStates,
            String title, String approveText, String tooltip, int approveMnemonic) {
        DialogWindow host = DialogWindow.createDialogModal(parent,
                setApproveButtonText,
                extendedStates);
        host.setContent(this);
        setApproveText(approveText);
        setApproveTooltip(tooltip);
        setApproveMnemonic(approveMnemonic);
        setTitle(title);
        // The traversal policy is installed on the host window, which is the focus cycle root that
        // contains this panel.
        installFocusTraversal(host);        
        // Without a directory yet, passing null makes setCurrentDirectory pick the file system's
        // default directory and fire the first directory change.
        if (currentDirectory == null) {
            setCurrentDirectory((File)null);
        }

        // Fills in first-letter mnemonics where UIManager supplied none.
        setDefaultMnemonic(approveButton);
        setDefaultMnemonic(cancelButton);
        updateSelectionDisplay();
        adjustMinimumSizes();

        // A ShownListener is attached to the host only when a file is already selected.
        if (getSelectedFile() != null) {
            host.addComponentListener(componentListener = new ShownListener(
                    this, host));
        }
        // Reset before showing, so the result becomes APPROVE_OPTION only if closeApproved runs
        // while this host is shown.
        returnValue = CANCEL_OPTION;
        host.showDialog();
        return returnValue;
    }

    /**
     * In multiple selection, a non-empty array is reselected in the list and set again. Otherwise
     * the single selected file, possibly null, is selected in the list.
     */
    private void updateSelectionDisplay() {
        if(isMultiSelectionEnabled()) {
            File[] selections = getSelectedFiles();
            if(selections != null && selections.length > 0) {
                fileListView.selectFiles(selections);
                setSelectedFiles(selections);
                return;
            }
        }     
        
        fileListView.selectFile(getSelectedFile());        
    }

    /**
     * Only buttons without a mnemonic get one, taken from the first character of text longer than
     * one character: "Cancel" gets 'C', while a one-character text gets none.
     */
    private void setDefaultMnemonic(JButton button) {
        if (button != null && button.getMnemonic() == 0) {
            String text = button.getText();
            if (text != null && text.length() > 1) {
                button.setMnemonic(text.charAt(0));
            }
        }
    }

    /**
     * Outside Aqua, the name field and type combo get width 10 so the grid can shrink them. The
     * buttons' minimum size is set to their preferred size so they never shrink below their text.
     */
    private void adjustMinimumSizes() {
        if(!FileViewHelper.isAquaActive()) {
            fileNameField.setMinimumSize(new Dimension ( 10, fileNameField.getMinimumSize().height));
            fileTypeCombo.setMinimumSize(new Dimension (10, fileTypeCombo.getMinimumSize().height));
            fileNameField.setPreferredSize(new Dimension ( 10, fileNameField.getPreferredSize().height));
            fileTypeCombo.setPreferredSize(new Dimension (10, fileTypeCombo.getPreferredSize().height));
            approveButton.setMinimumSize(approveButton.getPreferredSize());
            cancelButton.setMinimumSize(cancelButton.getPreferredSize());
        }               
    }

    private void approveSelection() {
        validateAndApprove(false);
    }

    /**
     * Marks the result as approved before applyChanges.
     */
    private void closeApproved() {
        returnValue = APPROVE_OPTION;
        applyChanges();
    }

    /**
     * Approves the current selection after checking it, or navigates when the selection is a
     * directory that should be entered. The operable flag forces navigation into selected
     * directories even when directories may be selected.
     */
    public void validateAndApprove(boolean operable) {
        // Typed text is committed only when the dialog is not active. A failed commit clears both
        // the single and multiple selection, so the checks below return early.
        if(!isDialogActive()) {
            if(!fileNameField.commitText()) {                
                setSelectedFiles((File[])null);
                setSelectedFile((File)null);
            }
        }

        // A null or empty multiple selection does nothing.
        if(isMultiSelectionEnabled()) {
            File[] selectedFiles = getSelectedFiles();
            if (selectedFiles == null) {
                return;
            }
           
            int selectedFilesLengthAlter = selectedFiles.length;
            if (selectedFilesLengthAlter <= 0) {
                return;
            }
            
            // When every selected entry is a directory and directories cannot be chosen (or
            // operable is set), the dialog navigates instead of approving. It enters the last
            // selected entry.
            if ((!canSelectDirectories() || operable) && SwingFileUtils.allDirectories(selectedFiles)) {
                File currentDirectory = null;
                // Both branches pick the last element, since with one entry index 0 is the last.
                if (selectedFilesLengthAlter == 1) {
                   currentDirectory = selectedFiles[0];
                }else {
                   currentDirectory = selectedFiles[selectedFilesLengthAlter - 1];
                }
                setCurrentDirectory(currentDirectory);              
                return;
            }
         
            // Under FILES_ONLY, the first selected entry that does not exist shows a not-found
            // error, and approval stops.
            if (getFileSelectionMode() == FILES_ONLY) {
                for(int i = 0; i < selectedFilesLengthAlter; i++) {
                    File tmpFile = selectedFiles[i];
                    if (!tmpFile.exists()) {
                        Component wnd = SwingUtilities.getRoot(this);
                        ErrorDialogs.showFileNotFound(wnd,
                            tmpFile.getAbsolutePath());       
                        return;
                    }
                }
            }

            
            int lSelectedFilesLength = selectedFiles.length;
            // Entries the accept filter rejects are dropped. When any were dropped, the shorter
            // array becomes the selection before approval continues, and an empty result stops
            // approval.
            selectedFiles = SwingFileUtils.filterFiles(selectedFiles, acceptFilter);
            
            if (lSelectedFilesLength != selectedFiles.length) {
                setSelectedFiles(selectedFiles);
            }
            
            if(selectedFiles == null || selectedFiles.length <= 0) {
                return;
            }

            // The approved files, the divider position and the favorites are all stored before
            // closing, exactly as the single-selection branch does below.
            recentFiles.addAll(selectedFiles);
            if (splitPane != null) {
                dividerLocation = splitPane.getDividerLocation();
            }
            

            if (fileViewPanel != null) {
                fileViewPanel.saveFavorites();
            }

            closeApproved();

        }else {
            File lSelectedFile = getSelectedFile();
            if (lSelectedFile == null) {
                return;
            }
            
            // A directory is entered instead of approved when directories cannot be selected or
            // operable is set.
            if (lSelectedFile.isDirectory() &&
                    (operable || !canSelectDirectories())) {
                setCurrentDirectory(lSelectedFile);
            }else {
                // Open requires the file to exist.
                if (getDialogType() == OPEN_DIALOG) {
                    if (!lSelectedFile.exists()) {        
                        Component wnd = SwingUtilities.getRoot(this);
                        ErrorDialogs.showFileNotFound(wnd, lSelectedFile.getAbsolutePath());
                        return;
                    }
                }else if (getDialogType() == SAVE_DIALOG) {
                    // Save checks that the parent path resolves canonically. Any exception there,
                    // including the one raised when the file has no parent, logs and stops
                    // approval.
                    try {
                        File parent = lSelectedFile.getParentFile();
                        parent.getCanonicalFile();
                    }catch (Exception e) {
                        ErrorLog.log("parent cannot get Canonical File , " +
                                     "assume cannot save , lSelectedFile : " +
                                     lSelectedFile + " , parent : " +
                                     lSelectedFile.getParent());
                        return;
                    }

                    try {
                        // When overwrite confirmation is on and the file exists, anything but a
                        // Yes answer stops approval. An exception while asking is only logged, and
                        // approval goes on.
                        if(isConfirmOverwrite() && lSelectedFile.exists()) {
                            String msg = LanguageController.instance().
                                    getString("'{0}' already exists.\nDo you want to replace it?",
                                       new String[] {lSelectedFile.getAbsolutePath()});
                            Component wnd = SwingUtilities.getRoot(this);
                            String title = getTitle();

                            if(JOptionPane.YES_OPTION != Dialogs.showConfirmDialog(wnd, msg, title, JOptionPane.YES_NO_OPTION)) {
                                return;
                            }
                        }
                    }catch (Exception e) {
                        ErrorLog.log(e);
                    }
                }

                // DIRECTORIES_ONLY rejects a regular file without showing any message.
                if (!canSelectFiles() && lSelectedFile.isFile()) {                 
                    return;
                }

                // Single approval clears the multiple selection so callers only see selectedFile.
                selectedFiles = null;            
                recentFiles.add(lSelectedFile);

                if (splitPane != null) {
                    dividerLocation = splitPane.getDividerLocation();
                }
              
                if (fileViewPanel != null) {
                    fileViewPanel.saveFavorites();
                }

                closeApproved();
            }
        }
    }

    /**
     * Saves the divider and favorites like approval does, then clears both selections so nothing
     * is returned.
     */
    public void cancelSelection() {
        if (splitPane != null) {
            dividerLocation = splitPane.getDividerLocation();
        }
      
        if (fileViewPanel != null) {
            fileViewPanel.saveFavorites();
        }
               
        setSelectedFile((File)null);
        setSelectedFiles((File[])null);
        returnValue = CANCEL_OPTION;
        applyChanges();
    }

    /**
     * At a root, where getParentDirectory2 returns null, this does nothing.
     */
    public void navigateUp() {
        File currentDirectory = getCurrentDirectory();
        File parentDirectory = getParentDirectory2(currentDirectory);
        if (parentDirectory != null) {
            setCurrentDirectory(parentDirectory);
        }
    }

    public void createNewFolder() {
        fileListView.newFolder();
    }

    public void goHome() {
        setCurrentDirectory(getFileSystemView().getHomeDirectory());        
    }

    /**
     * Moves one step back: the top of the back stack becomes current and the current directory
     * goes onto the forward stack. With back=[A,B], current C, the result is back=[A],
     * forward=[C], current B.
     */
    public void goBack() {
        int backListSize = backHistory.size();

        if(backListSize <= 0) {
            return;
        }

        File lastDir = (File)backHistory.get(backListSize - 1);
        backHistory.remove(backListSize - 1);
        forwardHistory.add(getCurrentDirectory());
       
        // The flag stops the directory listener from pushing onto the back stack and clearing the
        // forward stack during this move.
        navigatingHistory = true;
        setCurrentDirectory(lastDir);
        navigatingHistory = false;
    }   

    /**
     * Mirror of goBack: pops the forward stack and pushes the current directory onto the back
     * stack.
     */
    public void goForward() {
        int forwardListSize = forwardHistory.size();

        if(forwardListSize <= 0) {
            return;
        }

        File lastDir = (File)forwardHistory.get(forwardListSize - 1);
        forwardHistory.remove(forwardListSize - 1);
        backHistory.add(getCurrentDirectory());
       
        navigatingHistory = true;
        setCurrentDirectory(lastDir);
        navigatingHistory = false;
    }

    
    
    /**
     * Opens a context menu for the file list, under folderMenuButton when it exists and at the
     * list's top-left corner otherwise.
     */
    public void showFolderMenu() {
        final FileBrowserPanel fileList = getFileListOf(FileChooserDialog.this);
        ContextMenu jmi2 =
        new ContextMenu(fileList);
        if (folderMenuButton != null) {
            jmi2.show(folderMenuButton, 0, folderMenuButton.getHeight());
        } else {
            jmi2.show(fileList, 0, 0);
        }
    }

    /**
     * Null-safe parent lookup through the file system view; a null directory gives null.
     */
    public File getParentDirectory2(File dir) {
        File parent = dir;
        return parent != null ? getFileSystemView().getParentDirectory(parent) : null;
    }

    /**
     * Lists a directory's visible entries and applies three filters in order:
     * SwingFileUtils.isNonLinkDirectory, then the current file filter if one is set, then
     * directories only under DIRECTORIES_ONLY.
     */
    public File[] listFiles(File dir) {
        if(dir == null) {
            return null;
        }

        // Hidden entries are dropped based on SwingFileUtils.isHiddenFilesHidden, not on this
        // dialog's fileHidingEnabled flag.
        File[] list = SwingFileUtils.filterFiles(
                SwingFileUtils.getVisibleFiles(fileSystemView, dir, SwingFileUtils.isHiddenFilesHidden()),
                new FileFilter() {
            public boolean accept(File f) {
                return SwingFileUtils.isNonLinkDirectory(f);
            }

        }

        );

        javax.swing.filechooser.FileFilter filter = getFileFilter();
        if (filter != null) {
            list = SwingFileUtils.filterFiles(list, filter);
        }

        final int mode = getFileSelectionMode();

        if (mode == DIRECTORIES_ONLY) {
            list = SwingFileUtils.filterFiles(list, new FileFilter() {
                public boolean accept(File f) {
                    return f.isDirectory() ;
                }

            }

            );
        }
        return list;
    }

    /**
     * Normalizes the requested directory, stores it and fires DIRECTORY_CHANGED_PROPERTY with the
     * previous value. A null or missing directory falls back to the file system's default
     * directory.
     */
    public void setCurrentDirectory(File dir) {
        File oldValue = this.currentDirectory;

        if(dir == null || !dir.exists()) {
            dir = fileSystemView.getDefaultDirectory();
        }

         // A link is replaced by its absolute target when the view resolves one. Failures are
         // logged and the link itself is used.
         try {
            if (dir != null) {
                if (fileSystemView.isLink(dir)) {
                    File link = fileSystemView.getLinkLocation(dir);
                    if (link != null) {
                        File newDir = link.getAbsoluteFile();
                        if(newDir != null) {
                            dir = newDir;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        String canonicalPath = dir.getAbsolutePath();
        // Resolve trailing ".." by moving to the parent directory.
        while (canonicalPath != null && canonicalPath.endsWith("..")) {
            // Removing the two dots and taking the parent of what remains climbs one level per
            // loop. "/home/user/docs/.." gives "/home/user/docs/", whose parent "/home/user" no
            // longer ends in "..", so the loop ends. A null parent ends the loop without changing
            // dir.
            File file =  new File(canonicalPath.substring(
                    0, canonicalPath.length() -2));

            File temp = fileSystemView.getParentDirectory(file);
            if (temp != null) {
                canonicalPath = temp.getAbsolutePath();
                dir = temp;
            }else {
                canonicalPath = null;
            }
        }

        
        // Setting the directory that is already current returns before any event is fired, so
        // listeners and the history stacks are not touched.
        if(dir.equals(currentDirectory)) { 
            return;
        }
        
        // Walk up until a traversable directory is reached.
        File prev = null;
        // The loop also stops when the parent lookup returns the same object, so a non-traversable
        // root cannot loop forever.
        while(!fileSystemView.isTraversable(dir) && prev != dir) {
            prev = dir;
            dir = fileSystemView.getParentDirectory(dir);
        }
        this.currentDirectory = dir;     
        
        // Every directory change makes the dialog inactive, so the next approval commits the typed
        // name again.
        setDialogActive(false);
        firePropertyChange(DIRECTORY_CHANGED_PROPERTY, oldValue, currentDirectory);
    }

    public File getCurrentDirectory() {
        return currentDirectory;
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public File[] getSelectedFiles() {
        return selectedFiles;
    }

    public void setSelectedFiles(File[] files) {
        setSelectedFilesInternal(files, true);
    }

    /**
     * Stores a new multiple selection and mirrors its first element into the single selection.
     * possiblyUpdateDirectory is passed on and decides whether that element's parent becomes
     * current.
     */
    public void setSelectedFilesInternal(File[] files, boolean possiblyUpdateDirectory) {
        // An array with the same elements as the current one is ignored, so no event is fired.
        if(SwingFileUtils.sameArrayElements(selectedFiles, files)) {    
            return;
        }
        File[] old = selectedFiles;
        selectedFiles = files;
        // A null or empty array clears the single selection as well.
        if (selectedFiles != null && selectedFiles.length > 0) {
            setSelectedFileInternal(selectedFiles[0], possiblyUpdateDirectory);
        }else {
            setSelectedFileInternal((File)null, possiblyUpdateDirectory);
        }
        
        firePropertyChange(SELECTED_FILES_CHANGED_PROPERTY, old, selectedFiles);
    }

    public void setSelectedFile(File file) {
        setSelectedFileInternal(file, true);
    }   

    /**
     * Stores the single selection and fires SELECTED_FILE_CHANGED_PROPERTY. With directorUpdate
     * set, a non-null file first moves the dialog to its parent directory.
     */
    public void setSelectedFileInternal(File file, boolean directorUpdate) {
        // Compares by reference, so an equal but different File object is still stored and fired.
        if(selectedFile == file) { 
            return;
        }

        File oldValue = selectedFile;
        if (file != null) {
            if (directorUpdate) {
                // A file without a parent passes null here, which sends the dialog to the default
                // directory.
                setCurrentDirectory(file.getParentFile());
            }
            
            // The list is asked to select the file except in multiple selection with a non-null
            // array of at most one entry.
            if (!isMultiSelectionEnabled() || selectedFiles == null ||
                    selectedFiles.length > 1) {
                fileListView.ensureSelected(file);
            }
        }
        
        this.selectedFile = file;
        firePropertyChange(SELECTED_FILE_CHANGED_PROPERTY, oldValue, selectedFile);
    }

    /**
     * True when the short time format of this panel's locale shows AM/PM.
     */
    public boolean usesAmPm() {
        // Any format that is not a SimpleDateFormat reports false, because no pattern can be
        // inspected.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
        return format instanceof SimpleDateFormat
            && ((SimpleDateFormat) format).toPattern().indexOf('a') >= 0;
    }

    public boolean isDialogActive() {
        return dialogActive;
    }

    /**
     * Only this setter and setCurrentDirectory change the flag in this class.
     */
    public void setDialogActive(boolean b) {
        dialogActive = b;
    }
    
    public int getApproveMnemonic() {
        return approveButton.getMnemonic();
    }

    public void setApproveMnemonic(int mnemonic) {
        approveButton.setMnemonic(mnemonic);
    }

    public String getApproveText() {
        return approveButton.getText();
    }

    public void setApproveText(String approveButtonText) {
        approveButton.setText(approveButtonText);
    }

    public String getApproveTooltip() {
        return approveButton.getToolTipText();
    }

    public void setApproveTooltip(String toolTipText) {   
        approveButton.setToolTipText(toolTipText);
    }

    public FileSystemView getFileSystemView() {
        return fileSystemView;
    }

    public int getFileSelectionMode() {
        return fileSelectionMode;
    }
    
    public void setFileSelectionMode(int mode) {
        fileSelectionMode = mode;
    }

    public boolean isMultiSelectionEnabled() {
        return multiSelectionEnabled;
    }
    
    public void setMultiSelectionEnabled(boolean selectionEnabled) {
        if(multiSelectionEnabled == selectionEnabled) {   
            return;
        }
        boolean old = multiSelectionEnabled;
        multiSelectionEnabled = selectionEnabled;       
        
        firePropertyChange(MULTI_SELECTION_ENABLED_CHANGED_PROPERTY, old, multiSelectionEnabled);
    }
    
    /**
     * Files may be chosen under FILES_ONLY and FILES_AND_DIRECTORIES; directories, in
     * canSelectDirectories below, under DIRECTORIES_ONLY and FILES_AND_DIRECTORIES.
     */
    public boolean canSelectFiles() {
        return fileSelectionMode == FILES_ONLY ||
        fileSelectionMode == FILES_AND_DIRECTORIES;
    }

    public boolean canSelectDirectories() {
        return fileSelectionMode == DIRECTORIES_ONLY ||
        fileSelectionMode == FILES_AND_DIRECTORIES;
    }
    
    public boolean isPropertyListenerActive() {
        return propertyListenerActive;
    }

    /**
     * The all-files filter is always removed first and added back only when active. Removing it
     * clears the current filter if it was current, and adding it makes it the current filter.
     */
    public void setPropertyListenerActive(boolean active) {
        propertyListenerActive = active;
        removeChoosableFileFilter(fileFilterListener);
        if (propertyListenerActive) {
            addChoosableFileFilter(fileFilterListener);
        }
    }

    public boolean isFileHidingEnabled() {
        return fileHidingEnabled;
    }

    /**
     * Passes the flag to setShowUrlFiles on both the all-files filter and, if one has been
     * created, the glob filter.
     */
    public void setFileHidingEnabled(boolean hideFiles) {
        fileHidingEnabled = hideFiles;

        fileFilterListener.setShowUrlFiles(fileHidingEnabled);

        if (customFileFilter != null) {
            customFileFilter.setShowUrlFiles(fileHidingEnabled);
        }
    }

    public void setFileFilter(javax.swing.filechooser.FileFilter filter) {
        setFileFilterInternal(filter, true);
    }
    
     /**
      * With possiblyAddtoChoosableList set, a non-null filter not yet in the list is added. That
      * add calls setFileFilter again with the same filter, which then only fires another change
      * event.
      */
     private void setFileFilterInternal(javax.swing.filechooser.FileFilter filter, boolean possiblyAddtoChoosableList) {
        javax.swing.filechooser.FileFilter old = fileFilter;
        fileFilter = filter;
      
        if (possiblyAddtoChoosableList && fileFilter != null && !choosableFilters.contains(fileFilter)) {
            addChoosableFileFilter(fileFilter);
        }
           
        firePropertyChange(FILE_FILTER_CHANGED_PROPERTY, old, fileFilter);
    }
    
    public javax.swing.filechooser.FileFilter getFileFilter() {
        return fileFilter;
    }   
    
    /**
     * Adds a new non-null filter and fires CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY with copies of
     * the list before and after.
     */
    public void addChoosableFileFilter(javax.swing.filechooser.FileFilter filter) {
        Vector v = choosableFilters;
        if(filter != null && !v.contains(filter)) {
            javax.swing.filechooser.FileFilter[] oldValue = getChoosableFileFilters();           
            v.add(filter);
            firePropertyChange(CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY, oldValue, getChoosableFileFilters());
        }       
   
        // Every call also makes the argument the current filter, even when it was already in the
        // list or is null.
        setFileFilter(filter);
    }

    /**
     * Returns false when the filter is not in the list. Removing the current filter first sets the
     * current filter to null.
     */
    public boolean removeChoosableFileFilter(javax.swing.filechooser.FileFilter filter) {
        Vector v = choosableFilters;
        if (v.contains(filter)) {
            if(getFileFilter() == filter) {              
                setFileFilter((javax.swing.filechooser.FileFilter)null);
            }

            javax.swing.filechooser.FileFilter[] oldValue = getChoosableFileFilters();          
            v.removeElement(filter);

            firePropertyChange(CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY, oldValue, getChoosableFileFilters());
            return true;
        }else {
            return false;
        }
    }  

    /**
     * Returns a new array copied from the vector, so callers cannot change the list through it.
     */
    public javax.swing.filechooser.FileFilter[] getChoosableFileFilters() {
        Vector v = choosableFilters;        
        javax.swing.filechooser.FileFilter[] filterArray = new javax.swing.filechooser.FileFilter[v.size()];
        v.copyInto(filterArray);   
        return filterArray;
    }

    /**
     * Static, so it reads the store shared by every dialog.
     */
    public static Vector getRecentFiles() {
        return recentFiles.getFiles();
    }

    public static void setRecentFiles(Vector files) {
        recentFiles.setFiles(files);
    }

    /**
     * Returns acceptFilter, the filter used before approval, not a javax.swing filter from the
     * choosable list.
     */
    public FileFilter getAcceptAllFileFilter() {
        return acceptFilter;
    }

    /**
     * Compiles the pattern into the reused glob filter. On success the glob filter becomes current
     * and the file list is refreshed. This bypasses setFileFilter, so no
     * FILE_FILTER_CHANGED_PROPERTY event is fired and the filter is not added to the choosable
     * list.
     */
    public void setGlobPattern(String pattern) {

        if (customFileFilter == null) {
            customFileFilter = new WildcardFileFilter();
            customFileFilter.setShowUrlFiles(fileHidingEnabled);
        }
        try {
            customFileFilter.compileGlob(pattern);
            fileFilter = customFileFilter;
            fileListView.refresh();
        }catch (PatternSyntaxException e) { }
    }
    
    public WildcardFileFilter getCustomFileFilter() {
        return customFileFilter;
    }

    public javax.swing.filechooser.FileFilter getFileFilterListener() {
        return fileFilterListener;
    }

    public int getDialogType() {
        return dialogType;
    }

    public JComponent getAccessory() {
        return accessory;
    }

    /**
     * Replaces whatever the preview panel held. A null argument just empties it.
     */
    public void setAccessory(JComponent newAccessory) {
        previewPanel.removeAll();
        accessory = newAccessory;        
        if (accessory != null) {
            previewPanel.add(accessory);
        }
    }   

    private Component createBottomPanel() {
        bottomPanel = new JPanel(new BorderLayout());
        return bottomPanel;
    }

    /**
     * bottomPanel is created only by buildLayout, the non-Aqua design. The previous accessory is
     * removed first.
     */
    public void setBottomAccessory(JComponent accessory) {
        bottomPanel.removeAll();
        bottomAccessory = accessory;        
        if (bottomAccessory != null) {
            bottomPanel.add(bottomAccessory);
        }
    }

    public void addFavorite(File file) {
        if (fileViewPanel != null) {
            fileViewPanel.addFavorite(file);
        }
    }

    public boolean hasFileViewPanel() {
        return fileViewPanel != null;
    }

    /**
     * Without a favorites panel, adding a favorite is never possible.
     */
    public boolean canAddFavorite() {
        if (fileViewPanel != null) {
            return fileViewPanel.isAddEnabled();
        }
        return false;
    }

    public void setConfirmOverwrite(boolean confirmOverwrite) {
        this.confirmOverwrite = confirmOverwrite;
    }

    private boolean isConfirmOverwrite() {
        return confirmOverwrite;
    }

    /**
     * Static accessors used by the anonymous listeners above. Each returns the field in its body,
     * whatever the method is named.
     */
    public static FileBrowserPanel getFileListOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.fileListView;
    }

    public static FileComboBox getFileNameFieldOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.fileNameField;
    }

    public static FavoritesPanel getFileViewOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.fileViewPanel;
    }

    public static File getCurrentDirectoryOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.currentDirectory;
    }

    public static PathBarPanel getPathBarOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.pathBarPanel;
    }

    /**
     * Returns navigatingHistory, which is true only during goBack and goForward.
     */
    public static boolean isReturnCancelledOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.navigatingHistory;
    }

    /**
     * Returns backHistory, the back stack.
     */
    public static List getRecentListOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.backHistory;
    }

    /**
     * Returns forwardHistory, the forward stack.
     */
    public static List getHistoryListOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.forwardHistory;
    }

    public static void approveOf(FileChooserDialog FileChooserDialog) {
        FileChooserDialog.approveSelection();
    }

    /**
     * Returns forwardButton, which is null when createToolBar built the toolbar outside Aqua.
     */
    public static JButton getApproveButtonOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.forwardButton;
    }

    public static JToolBar getToolBarOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.toolBar;
    }

    /**
     * Returns upButton, which only createButtonPanel assigns.
     */
    public static JButton getCancelButtonOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.upButton;
    }

    /**
     * Returns backButton, which only createButtonPanel assigns.
     */
    public static JButton getBackButtonOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.backButton;
    }

    /**
     * Returns the real approve button.
     */
    public static JButton getApproveButtonOf2(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.approveButton;
    }

    public static ComponentAdapter getComponentListenerOf(FileChooserDialog FileChooserDialog) {
        return FileChooserDialog.componentListener;
    }

    /**
     * Replaces the stored component listener and returns the new value.
     */
    public static ComponentAdapter setComponentListenerOf(FileChooserDialog FileChooserDialog, ComponentAdapter newComponentListener) {
        return FileChooserDialog.componentListener = newComponentListener;
    }

}
