package app.ui;

import java.io.File;

/**
 * Runs a program through a native execution task, optionally with an
 * interpreter.
 */

public class ProcessCommand extends AbstractTask {
    /**
     * Created once per command by the ExecutionManager. Every lifecycle call below ends up in this
     * task.
     */
    public final ProcessTask runner;
    private String interpreter;
    private String program;

    public ProcessCommand(ExecutionManager mgr, String title, int option) {
        super(mgr, title, option);
        runner = mgr.createNativeExecute();
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setProgram(File program) {
        setProgram(program.getPath());
    }

    /**
     * Only arguments containing '(' or '&' are quoted. A drive-letter path keeps its prefix
     * outside the quotes: C:\Program Files (x86)\a.exe becomes C:\"Program Files (x86)\a.exe",
     * while a&b becomes "a&b". Null stays null.
     */
    public final String quote(String arg) {
        if (arg == null) {
            return null;
        }
        if (arg.indexOf("(") > -1 || arg.indexOf('&') > -1) {
            return (arg.charAt(1) == ':' && arg.charAt(2) == '\\') ? (arg
                    .substring(0, 3) + "\"" + arg.substring(3) + "\"")
                    : ("\"" + arg + "\"");
        } else {
            return arg;
        }
    }

    @Override
    public Process createProcess() {
        return runner.createProcess();
    }

    @Override
    public final boolean isRunnable() {
        // Each of these lifecycle methods rebuilds the arguments before forwarding. A setProgram
        // or setInterpreter change takes effect at the next call without any separate step.
        buildArguments();
        return runner.isRunnable();
    }

    @Override
    public boolean execute() throws Exception {
        buildArguments();
        return runner.execute();
    }

    @Override
    public boolean handleResult(boolean success) {
        buildArguments();
        return runner.handleResult(success);
    }
    
    public final boolean runStep(boolean forward) throws Exception {
        buildArguments();
        return runner.runStep(forward);
    }

    /**
     * Produces [program] or [interpreter, program]. Only the program goes through quote, and a
     * null program puts null into the array.
     */
    public void buildArguments() {
        String quoted = quote(program);
        runner.setArguments(interpreter == null ? new String[] { quoted }
                : new String[] { interpreter, quoted });
    }

    @Override
    public void reset() {
        // Resets only the runner; program and interpreter keep their values.
        runner.reset();
    }

    public String getDescription() {
        return runner.getDescription();
    }

    public void setInterpreter(String arg) {
        interpreter = arg;
    }

    public String getInterpreter() {
        return interpreter;
    }

    public boolean isAsync() {
        return runner.isAsync();
    }

    public String getProgram() {
        return program;
    }
}
