/*
 * Abstract panel that lays out a set of draggable toolbars left to right. An EntryRegistry model
 * records which toolbars are shown and in what order. Subclasses supply the default toolbar names
 * and build the toolbars, registering each under its id with registerItem. The constructor then
 * shows the toolbars the model names, or the defaults when the model has none. A popup menu lets
 * the user show or hide each toolbar, lock them and reset to defaults, and listeners keep the
 * preferred height at the bottom of the lowest child.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import userlanguage.LanguageController;

public abstract class ToolbarPanel extends JPanel {

  /**
   * Its names are the toolbars currently shown, and its active flag is the lock state; the menu
   * listeners update both.
   */
  public EntryRegistry model;
  /**
   * Starts as ProviderRegistry's provider and is replaced only by a non-null factory. Every
   * createButton and createToggleButton variant delegates to it.
   */
  private ButtonProvider buttonFactory;
  private ActionListener lockListener;
  private ActionListener resetListener;
  private ActionListener toggleListener;
  /**
   * Maps id to DraggableToolbarItem for every built toolbar, shown or not. It is created in
   * initToolbars before buildToolbars runs.
   */
  public Hashtable toolbars;
  public MouseListener popupListener;
  
  public ToolbarPanel(EntryRegistry model) {
    this(model, null);
  }

  public ToolbarPanel(EntryRegistry model, ButtonProvider factory) {
    super();
    // The registry provider is assigned first so that a null factory passed to setButtonFactory
    // leaves a usable provider in place.
    buttonFactory = ProviderRegistry.getInstance().getProvider();
    lockListener = new ActionListener(){
          public void actionPerformed(ActionEvent event) {
            boolean locked = ((JCheckBoxMenuItem)event.getSource()).isSelected();
            setLocked(locked);
          }
        };
    resetListener = new ActionListener(){
          public void actionPerformed(ActionEvent event) {
            restoreToolbars();
          }
        };
    toggleListener = new ActionListener(){
          public void actionPerformed(ActionEvent event) {
            // find the toolbar for this id
            String id = event.getActionCommand();
            if (id != null) {
              DraggableToolbarItem toolbar = (DraggableToolbarItem)toolbars.get(id);
              if (toolbar != null) {
                boolean selected = ((JCheckBoxMenuItem)event.getSource()).isSelected();
                if (selected) { // add the toolbar to the bar and re-layout
                  add(toolbar);
                  ToolbarPanel.this.model.addName(id);
                  // Only a repaint is needed here, because the container listener calls
                  // refreshSize on each add or remove.
                  repaint();
                } else { // remove the toolbar from the bar and re-layout
                  remove(toolbar);
                  ToolbarPanel.this.model.removeName(id);
                  repaint();
                }
              }
            }
          }
        };
    popupListener = new MouseAdapter(){
          public void mousePressed(MouseEvent event) {
            // Both press and release are checked because which one is the popup trigger differs by
            // platform.
            if (event.isPopupTrigger())
              ToolbarPanel.showMenu(ToolbarPanel.this, event);
          }
      
          public void mouseReleased(MouseEvent event) {
            if (event.isPopupTrigger())
              ToolbarPanel.showMenu(ToolbarPanel.this, event);
          }
        };
    // The model must be set before setLocked and initToolbars, which both read it.
    this.model = model;
    setButtonFactory(factory);

    setLocked(model.isActive());
    setBorder(null);
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    addMouseListener(popupListener);

    // Runs before the container listener is added, so adding the initial toolbars does not trigger
    // refreshSize.
    initToolbars();

    // Whenever children are added or removed,
    // adjust the preferred size to match that of the
    // lowest child component.
    addContainerListener(new ContainerAdapter(){
          public void componentAdded(ContainerEvent event) {
            refreshSize();
          }
      
          public void componentRemoved(ContainerEvent event) {
            refreshSize();
          }
        });
    addComponentListener(new ComponentAdapter(){
          public void componentHidden(ComponentEvent event) {
            refreshSize();
          }
      
          public void componentMoved(ComponentEvent event) {
            refreshSize();
          }
      
          public void componentResized(ComponentEvent event) {
            refreshSize();
          }
      
          public void componentShown(ComponentEvent event) {
            refreshSize();
          }
        });
  }
  
  public void moveToolbarEarlier(String id) {
    model.moveEarlier(id);
  }
  
  public void moveToolbarLater(String id) {
    model.moveLater(id);
  }
  
  /**
   * Hides every toolbar the model names and removes its name, then adds each default in
   * getToolbarNames order. For example, with model [B, A] and defaults [A, C], the panel ends up
   * showing A then C, and the model holds A and C. Every default name needs a registered toolbar.
   */
  public void restoreToolbars() {
    // remove all toolbars from the model
    String[] names = model.getNames();
    if (names != null) {
      for (int index = 0; index < names.length; index++) {
        String name = names[index];
        DraggableToolbarItem toolbar = (DraggableToolbarItem)toolbars.get(name);
        if (toolbar != null)
          remove(toolbar);
        model.removeName(name);
      }
    }

    // add the default toolbars to the model
    names = getToolbarNames();
    for (int index = 0; index < names.length; index++) {
      String name = names[index];
      DraggableToolbarItem toolbar = (DraggableToolbarItem)toolbars.get(name);
      add(toolbar);
      model.addName(name);
    }
  }
  
  public void updateToolbar(Callback2 proxy) {
    // check the toolbar id
    if (proxy != null) {
      // The toolbar is looked up by the proxy's description. A null proxy or id is ignored, and an
      // unknown id is only logged.
      String id = proxy.getDescription();
      if (id != null) {
        DraggableToolbarItem toolbar = (DraggableToolbarItem)toolbars.get(id);
        if (toolbar != null) {
          toolbar.setItem(proxy);
        } else {
          ErrorLog.warning("No toolbar found for: "+id);
        }
      }
    }
  }
  
  public boolean isLocked() {
    return model.isActive();
  }

  public void setLocked(boolean locked) {
    model.setActive(locked);
    repaint();
  }

  public final void setButtonFactory(ButtonProvider factory) {
    // Ignore null, makes life easier for descendents.
    if (factory != null)
      this.buttonFactory = factory;
  }

  public JButton createButton() {
    return buttonFactory.createButton();
  }

  public JButton createButton(Action action) {
    return buttonFactory.createButton(action);
  }

  public JButton createButton(Icon icon) {
    return buttonFactory.createButton(icon);
  }

  public JButton createButton(String text) {
    return buttonFactory.createButton(text);
  }

  public JButton createButton(String text, Icon icon) {
    return buttonFactory.createButton(text, icon);
  }

  public JToggleButton createToggleButton() {
    return buttonFactory.createToggleButton();
  }

  public JToggleButton createToggleButton(Action a) {
    return buttonFactory.createToggleButton(a);
  }

  public JToggleButton createToggleButton(Icon icon) {
    return buttonFactory.createToggleButton(icon);    
  }

  public JToggleButton createToggleButton(Icon icon, boolean selected) {
    return buttonFactory.createToggleButton(icon, selected);    
  }

  public JToggleButton createToggleButton(String text) {
    return buttonFactory.createToggleButton(text);    
  }

  public JToggleButton createToggleButton(String text, boolean selected) {
    return buttonFactory.createToggleButton(text, selected);    
  }

  public JToggleButton createToggleButton(String text, Icon icon) {
    return buttonFactory.createToggleButton(text, icon);    
  }

  /*
   * Sizes the panel to reach the lowest child
   * and re-lays out the parent.
   */
  public void refreshSize() {
    // Lays out first so child positions are current before they are measured.
    doLayout();
    Component[] children = getComponents();
    int lowest = 0;
    // Takes the largest bottom edge; children ending at 24 and 48 give a preferred height of 48.
    // The width is fixed at 100.
    for (int index = children.length - 1; index >= 0; index -= 1) {
        lowest = Math.max(lowest, children[index].getY()+children[index].getHeight());
    }
    setPreferredSize(new Dimension(100, lowest));
    // The parent is laid out and validated again so the new height takes effect.
    if (getParent() != null) {
      getParent().doLayout();
      getParent().validate();
    }
  }

  public abstract String[] getToolbarNames();

  private void showToolbarMenu(MouseEvent event) {
    ContextMenu2 menu = new ContextMenu2();
    // With only one toolbar shown, its checkbox is disabled so the last toolbar cannot be hidden.
    // Unchecked toolbars can still be checked.
    boolean canRemove = (model.getCount() > 1);
    String[] names = getToolbarNames();
    DraggableToolbarItem[] items = new DraggableToolbarItem[names.length];
    LanguageController lc = LanguageController.instance();
    for (int index = 0; index < names.length; index++) {
      String name = names[index];
      DraggableToolbarItem item = (DraggableToolbarItem)toolbars.get(name);
      items[index] = item;
      JCheckBoxMenuItem state = new JCheckBoxMenuItem(lc.getString(item.getId()));
      // A toolbar counts as shown when it has a parent. Labels come from LanguageController using
      // the item's id, so each default name must be registered.
      boolean checked = (item.getParent() != null);
      state.setSelected(checked);
      if (canRemove || !checked) {
        state.addActionListener(toggleListener);
        state.setActionCommand(name);
      } else { // can only check, cannot remove last item
        state.setEnabled(false);
      }
      menu.add(state);
    }
    menu.addSeparator();
    // The toolbar under the click may add its own entries; a separator follows only when
    // canShowMenu returns true.
    DraggableToolbarItem current = findToolbar(event);
    if (current != null)
      if (current.canShowMenu(menu))
        menu.addSeparator();
    JCheckBoxMenuItem lock = new JCheckBoxMenuItem("Lock Toolbars");
    lock.setSelected(isLocked());
    lock.addActionListener(lockListener);
    menu.add(lock);
    JMenuItem reset = new JMenuItem("Reset Toolbars to Default");
    reset.addActionListener(resetListener);
    menu.add(reset);
    menu.show(event.getComponent(), event.getX(), event.getY());
  }

  public static void showMenu(ToolbarPanel panel, MouseEvent event) {
    panel.showToolbarMenu(event);
  }

  private DraggableToolbarItem findToolbar(MouseEvent mouseEvent) {
    // Walks from the clicked component up through its parents to the first DraggableToolbarItem.
    // It returns null if there is none, e.g. for a click on the panel background.
    DraggableToolbarItem item = null;
    Component last = mouseEvent.getComponent();
    while (item == null && last != null) {
      if (last instanceof DraggableToolbarItem)
        item = (DraggableToolbarItem)last;
      last = last.getParent();
    }
    return item;
  }

  public abstract void buildToolbars();

  private void initToolbars() {
    toolbars = new Hashtable();
    buildToolbars();
    // Names in the model with no registered toolbar are skipped. A null name list falls back to
    // the defaults through restoreToolbars.
    String[] names = model.getNames();
    if (names != null) {
      for (int index = 0; index < names.length; index++) {
        String name = names[index];
        DraggableToolbarItem toolbar = (DraggableToolbarItem)toolbars.get(name);
        if (toolbar != null)
          add(toolbar);
      }
    } else {
      restoreToolbars();
    }
  }

  public void registerItem(Object id, DraggableToolbarItem toolbar) {
    // Keys are Objects, but lookups use the String ids from the model and menu commands, so
    // toolbars must be registered under those same strings.
    toolbars.put(id, toolbar);
  }

}
