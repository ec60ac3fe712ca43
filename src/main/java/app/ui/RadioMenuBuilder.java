/*
 * Turns the browser panel's actions into radio menu items in one shared ButtonGroup, so at most
 * one item stays selected. The returned array keeps the action order, and an empty action array
 * gives an empty result.
 */
package app.ui;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

// Builds one radio menu item per view action and selects the one for the current view type
public class RadioMenuBuilder
{

  public JMenuItem[] createRadioItems(FileBrowserPanel fileBrowserPanel)
  {
    Action[] actions = fileBrowserPanel.getActions();
    int viewType = fileBrowserPanel.getViewType();
    ButtonGroup buttonGroup = new ButtonGroup();
    JRadioButtonMenuItem[] items = new JRadioButtonMenuItem[actions.length];
    for (int i = 0; i < actions.length; i++)
    {
      Action action = actions[i];
      JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
      buttonGroup.add(menuItem);
      items[i] = menuItem;
      Object prop = action.getValue("PROP_VIEW_TYPE");
      // Only an Integer PROP_VIEW_TYPE equal to the view type selects an item. If several match,
      // the group leaves the last one selected.
      if (prop instanceof Integer && ((Integer)prop).intValue() == viewType)
      {
        menuItem.setSelected(true);
      }
    }
    return items;
  }
}
