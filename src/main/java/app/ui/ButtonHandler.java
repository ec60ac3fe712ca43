package app.ui;

/**
 * Reacts to the press of an OptionDialog button whose ColumnDef carries this handler.
 */
public interface ButtonHandler {
  /**
   * @param context the dialog, the option of the pressed button and the button's event
   */
  void handle(ActionContext context);
}
