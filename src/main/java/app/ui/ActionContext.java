/*
 * Holds the option dialog, column definition and AWT action event for one action, unchanged after
 * construction, and returns each through a getter.
 */
package app.ui;

import java.awt.event.ActionEvent;

public class ActionContext
{
  private final OptionDialog owner;
  private final ColumnDef view;
  private final ActionEvent event;

  public ActionContext(OptionDialog source, ColumnDef view, ActionEvent actionEvent)
  {
    this.owner = source;
    this.view = view;
    this.event = actionEvent;
  }

  public ActionEvent getEvent()
  {
    return this.event;
  }
  public ColumnDef getView() {
	return this.view;
  }
  public OptionDialog getOwner() {
	return this.owner;
  }
}
