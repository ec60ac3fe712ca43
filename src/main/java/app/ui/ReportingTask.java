/*
 * Builds a ProcessCommand's argument list from the program and, when one is set, the interpreter,
 * each wrapped by quote(). While executing or checking a result, it marks the runner standalone
 * only when there is no interpreter, then sets it back to true.
 */
package app.ui;

/**
 * A ProcessCommand that quotes its program and interpreter arguments.
 */
public class ReportingTask extends ProcessCommand {

	public ReportingTask( ExecutionManager context, String name, int level ) {
        super( context, name, level );
    }
	
	public void buildArguments( ) {
        String program = getProgram();
        program = formatText(program);
        String interpreter = getInterpreter();
        String [] args;
        if (interpreter == null) {
            // Example: program run.sh with no interpreter gives quote(run.sh) alone; with
            // interpreter sh it gives quote(sh) first, then quote(run.sh).
            args = new String [] {program};
        } else {
        	interpreter = formatText(interpreter);
            args = new String [] {interpreter, program};
        }
        runner.setArguments(args);
	}
	
    public boolean execute () throws Exception {
        runner.setWaitForExit(getInterpreter() == null);
        boolean rc = super.execute();
        runner.setWaitForExit(true);
        return rc;
	}

	public boolean handleResult( boolean rc ) {
        runner.setWaitForExit(getInterpreter() == null);
        rc = runner.handleResult( rc );
        runner.setWaitForExit(true);
        return rc;
    }

	// simple method to add in quote marks
	private String formatText( String str ) {
		if (str != null)
			str =  quote(str);
		return str;
	}
}
