/*
 * Builds the argument array for the macOS open command, "open file" or "open -a app file" when an
 * interpreter application is set, and hands it to the runner.
 */
package app.ui;

public class MacOpenFileExecute extends ProcessCommand
{
  public MacOpenFileExecute(ExecutionManager runner, String taskName, int priority)
  {
    super(runner, taskName, priority);
  }

  public void buildArguments()
  {
    String app = getInterpreter();
    String file = getProgram();

    String[] array = null;
    if (app == null)
    {
      array = new String[] { "open", file };
    }
    else
    {
      array = new String[] { "open", "-a", app, file };
    }
    super.runner.setArguments(array);
  }
}
