/*
 * Popup menu for a file browser host, built once in one of two shapes chosen at construction. With
 * a selected file it is a file menu (Select, Delete, Rename); otherwise it is a directory menu
 * with view, sort, refresh and new-folder entries. Each item forwards its action to a method on
 * the host. The paradigmAction flag adds "Add to Favorite" when the relevant file is a directory
 * and the host allows favorites. Each show re-reads the host's selection to enable or disable the
 * file items; the directory menu is never updated after it is built.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileSystemView;

import userlanguage.LanguageController;

public class FileContextMenu extends JPopupMenu
  {
    private final FileBrowser host;
    /**
     * Fixed at construction; decides both which menu is built and whether show refreshes item
     * states.
     */
    private boolean fileMode;
    /**
     * The three item fields are set only in file mode and stay null in directory mode, where
     * updateState never touches them.
     */
    private JMenuItem deleteItem;
    private JMenuItem renameItem;
    private JMenuItem selectItem;

    public FileContextMenu(FileBrowser host, boolean paradigmAction)
      {
        super();
        this.host = host;
          {
            // The mode is read from the selection once, so a menu built with no selection stays a
            // directory menu even if a file is selected later.
            boolean hostHasRoot = host.getSelectedFile() != null;
            fileMode = hostHasRoot;
          }
        if (fileMode)
            buildFileMenu(paradigmAction);
        else
            buildDirectoryMenu(paradigmAction);
      }

    private void buildDirectoryMenu(boolean paradigmAction)
      {
        LanguageController languageInstance = LanguageController.instance();
        JMenu viewMenu = new JMenu(languageInstance.getString("View"));
        viewMenu.setIcon(ResourceLoader.getInstance().loadResourceIcon(
                "uiwidgetIcons/empty.gif"));
        JMenuItem[] radioItems = new RadioMenuBuilder().createRadioItems(
                host.getSelection());
        for (int index = 0; index < radioItems.length; index++)
          viewMenu.add(radioItems[index]);
        add(viewMenu);
        addSeparator();
        FileSystemView fileSystemView = host.getFileSystemView();
        // Size and Modified sorting are offered only when the host's FileSystemView reports the
        // current directory as part of the file system; Name and Type are always offered.
        boolean isFileSystem = fileSystemView
                .isFileSystem(host.getCurrentDirectory());
        JMenu sortMenu = new JMenu(languageInstance
                .getString("Arrange Icons By"));
        sortMenu.setIcon(ResourceLoader.getInstance().loadResourceIcon(
                "uiwidgetIcons/empty.gif"));
        addItemTo(sortMenu, languageInstance.getString("Name"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.sortByName();
                      }
                  });
        if (isFileSystem)
          addItemTo(sortMenu, languageInstance.getString("Size"),
                  new ActionListener()
                    {
                      public void actionPerformed(ActionEvent evt)
                        {
                          host.sortBySize();
                        }
                    });
        addItemTo(sortMenu, languageInstance.getString("Type"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.sortByType();
                      }
                  });
        if (isFileSystem)
          addItemTo(sortMenu, languageInstance.getString("Modified"),
                  new ActionListener()
                    {
                      public void actionPerformed(ActionEvent evt)
                        {
                          host.sortByDate();
                        }
                    });
        add(sortMenu);
        addItem(languageInstance.getString("Refresh"), new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
              {
                host.refresh();
              }
          });
        addSeparator();
        addItem(languageInstance.getString("New Folder"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.newFolder();
                      }
                  });
	if (paradigmAction)
	  {
	    // The favorite entry needs both a directory and host approval; the int is just 1 or 0 for
	    // that test. addItem returns the new item, so its blank icon can be replaced by the Add
	    // icon.
	    int name = host.getCurrentDirectory().isDirectory() ? 1 : 0;
	    if (name != 0 && host.canAddFavorite())
	      addItem(languageInstance.getString("Add to Favorite"),
                    new ActionListener()
                      {
                        public void actionPerformed(ActionEvent evt)
                          {
                            host.addToFavorites();
                          }
                      }).setIcon(ResourceLoader
                            .getInstance()
                            .loadResourceIcon("uiwidgetIcons/Add.png"));
	  }
      }

      private void buildFileMenu(boolean paradigmAction)
      {
        LanguageController languageInstance = LanguageController.instance();
        selectItem = addItem(languageInstance.getString("Select"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.approveSelection();
                      }
                  });
        addSeparator();
        deleteItem = addItem(languageInstance.getString("Delete"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.deleteSelected();
                      }
                  });
        renameItem = addItem(languageInstance.getString("Rename"),
                new ActionListener()
                  {
                    public void actionPerformed(ActionEvent evt)
                      {
                        host.renameSelected();
                      }
                  });
	if (paradigmAction)
	  {
	    // In file mode, the favorite test uses the selected file rather than the current
	    // directory, and it is read once while the menu is built.
	    int name = host.getSelectedFile().isDirectory() ? 1 : 0;
	    if (name != 0 && host.canAddFavorite())
	      addItem(languageInstance.getString("Add to Favorite"),
                    new ActionListener()
                      {
                        public void actionPerformed(ActionEvent evt)
                          {
                            host.addToFavorites();
                          }
                      }).setIcon(ResourceLoader
                            .getInstance()
                            .loadResourceIcon("uiwidgetIcons/Add.png"));
	  }
      }

    private JMenuItem addItem(String title,
                              ActionListener handler)
      {
        // A null target menu means the item goes directly on this popup.
        return addItemTo(null, title, handler);
      }

    private JMenuItem addItemTo(JMenu targetMenu, String title,
                                ActionListener handler)
      {
        // Every item starts with the blank icon; callers can replace it through the returned item.
        JMenuItem item
              = new JMenuItem(
                        title,
                        ResourceLoader
                                .getInstance()
                                .loadResourceIcon(
                                        "uiwidgetIcons/empty.gif"));
        item.addActionListener(handler);
        if (targetMenu == null)
          add(item);
        else
          targetMenu.add(item);
        return item;
      }

    public void show(Component invoker,
                     int x, int y)
      {
        // Item states are refreshed before the popup appears, so enablement reflects the host's
        // selection at the time of showing, not at construction.
        updateState();
        super.show(invoker, x, y);
      }

    private void updateState()
      {
        // Directory-mode items have no state to refresh.
        if (fileMode)
          updateFileItems();
        else
          doNothing();
      }

    private void doNothing()
      {
      }

    private void updateFileItems()
      {
        File selectedFile = host.getSelectedFile();
        FileSystemView fileSystemView = host.getFileSystemView();
        // Select needs a selection. Delete needs SwingFileUtils.isDeletableEmptyFolder, and Rename
        // needs SwingFileUtils.isNavigableFolder, to accept the selected file under the host's
        // FileSystemView.
        selectItem.setEnabled(selectedFile != null);
        boolean canDelete
              = selectedFile != null
                && SwingFileUtils.isDeletableEmptyFolder(selectedFile,
                        fileSystemView);
        deleteItem.setEnabled(canDelete);
        boolean canRename
              = selectedFile != null
                && SwingFileUtils.isNavigableFolder(selectedFile,
                        fileSystemView);
        renameItem.setEnabled(canRename);
      }

    /**
     * Static accessor for the host the menu was built for.
     */
    public static FileBrowser getHost(FileContextMenu menu)
      {
        return menu.host;
      }
  }
