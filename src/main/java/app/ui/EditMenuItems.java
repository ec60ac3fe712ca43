/*
 * Integration step for the Edit menu; begin and finish only write debug log messages.
 */
package app.ui;

public class EditMenuItems extends AbstractStep
    implements IntegrationStep
{

  public void begin()
  {
    ErrorLog.debug( "Copy" );
  }


  public void finish()
  {
    ErrorLog.debug( "Paste" );
  }

  
  public String getDescription()
  {
    return "Edit Key";
  }


}
