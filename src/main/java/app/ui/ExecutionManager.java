/*
 * Keeps one registry of tasks and notifies registered listeners as tasks are created, removed or
 * disposed. The create methods name each task with a prefix and a per-kind counter. The Java and
 * native methods also store the task and fire beforeStep at once. removeExecute fires afterStep
 * and then, through unwatchExecute, waits for and drops any ProcessRunner2 that watchExecute
 * started for that task. A shutdown hook holding this manager is added when the single instance is
 * first built.
 */
package app.ui;

import java.util.Vector;

public class ExecutionManager
{
  private static final String JAVA_EXECUTE_PREFIX = "JavaExecute-";
  private static final String NATIVE_EXECUTE_PREFIX = "NativeExecute-";
  private static final String OPEN_FILE_EXECUTE_PREFIX = "OpenFileExecute-";
  private static ExecutionManager instance;
  /**
   * These counters only number task names for each kind. They start at 0 and only grow, so a name
   * is not reused after its task is removed.
   */
  private int nativeExecuteCount;
  private int javaExecuteCount;
  private ItemList2 storage;
  private Vector listenerWrappers;
  /**
   * Null when no listener is registered. The array is rebuilt as a new one on every add or remove,
   * and duplicates are detected by identity.
   */
  private InstallStepListener[] listeners;
  private int openFileExecuteCount = 0;

  public static ExecutionManager getInstance()
  {
    if (instance == null) {
      instance = new ExecutionManager();
    }
    return instance;
  }

  private ExecutionManager()
  {
    try
    {
      // If adding the hook fails, the failure is logged and construction continues.
      Runtime.getRuntime().addShutdownHook(new RunnerThread(this));
    } catch (Throwable ex) {
      ErrorLog.log(ex);
    }
    this.storage = new ObjectList();
  }

  public JavaProcess createJavaExecute(boolean asyn, int type) {
    JavaProcess je = new JavaProcess(this, new StringBuffer().append(JAVA_EXECUTE_PREFIX).append(this.javaExecuteCount++).toString(), type);
    register(je);

    return je;
  }

  public JavaProcess createJavaExecute(boolean asyn) {
    // Type 3 is the default for the overloads that take no type argument.
    return createJavaExecute(asyn, 3);
  }

  public JavaProcess createJavaExecute(int type) {
    return createJavaExecute(false, type);
  }

  public JavaProcess createJavaExecute() {
    return createJavaExecute(false, 3);
  }
  public ProcessTask createNativeExecute(int type) {
    ProcessTask ne = new ProcessTask(this, new StringBuffer().append(NATIVE_EXECUTE_PREFIX).append(this.nativeExecuteCount).toString(), type);
    this.nativeExecuteCount += 1;
    register(ne);

    return ne;
  }

  public ProcessTask createNativeExecute() {
    return createNativeExecute(3);
  }

  /**
   * The String and String[] forms differ only in setting one command line or separate arguments;
   * the envp and workingDir overloads build on them in steps.
   */
  public ProcessTask createNativeExecute(String commandLine) {
    ProcessTask ne = createNativeExecute();
    ne.setCommandLine(commandLine);
    return ne;
  }

  public ProcessTask createNativeExecute(String[] commandLineArray) {
    ProcessTask ne = createNativeExecute();
    ne.setArguments(commandLineArray);
    return ne;
  }

  public ProcessTask createNativeExecute(String commandLine, String[] envp)
  {
    ProcessTask process = createNativeExecute(commandLine);
    process.setEnvironment(envp);
    return process;
  }

  public ProcessTask createNativeExecute(String[] commandLineArray, String[] envp)
  {
    ProcessTask process = createNativeExecute(commandLineArray);
    process.setEnvironment(envp);
    return process;
  }

  public ProcessTask createNativeExecute(String commandLine, String[] envp, String workingDir)
  {
    ProcessTask process = createNativeExecute(commandLine, envp);
    process.setWorkingDirectory(workingDir);
    return process;
  }

  public ProcessTask createNativeExecute(String[] commandLineArray, String[] envp, String workingDir)
  {
    ProcessTask process = createNativeExecute(commandLineArray, envp);
    process.setWorkingDirectory(workingDir);
    return process;
  }

  /**
   * Picks MacOpenFileExecute on Mac OS X, ReportingTask on Windows and ProcessCommand elsewhere.
   * This task is not stored, and no listener is notified.
   */
  public ProcessCommand createOpenFileExecute() {
    String taskName = new StringBuffer().append(OPEN_FILE_EXECUTE_PREFIX).append(this.openFileExecuteCount++).toString();
    ProcessCommand command;

    if (ProcessLauncher.isMacOsX()) {
      command = new MacOpenFileExecute(this, taskName, 3);
    }
    else {
    	if (ProcessLauncher.isWindows())
        command = new ReportingTask(this, taskName, 3);
      else
        command = new ProcessCommand(this, taskName, 3);
    }

    return command;
  }

  private void register(AbstractTask execute)
  {
    this.storage.insertItem(execute);
    fireStarted(execute);
  }

  public AbstractTask getExecute(int index)
  {
    return this.storage.getItem(index);
  }

  public AbstractTask removeExecute(AbstractTask execute) {
    AbstractTask result = this.storage.removeItem(execute);
    // When removeItem returns null, neither afterStep nor unwatching happens.
    if (result != null) {
      fireEnded(result);
      unwatchExecute(execute);
    }

    return result;
  }

  public AbstractTask removeExecuteAt(int index) {
    AbstractTask execute = getExecute(index);
    return removeExecute(execute);
  }

  public int getExecuteCount() {
    return this.storage.getItemCount();
  }

  public AbstractTask[] getExecutes() {
    return this.storage.getItems();
  }

  public void terminateAll()
  {
    // Works on the stored array from the last index down and resets only the tasks that report
    // themselves cancellable.
    AbstractTask[] executes = getExecutes();
    for (int i = executes.length - 1; i >= 0; i--) {
      if (executes[i].isCancellable()) {
        executes[i].reset();
      }
    }
  }

  private boolean containsListener(InstallStepListener listener)
  {
    boolean found = false;
    if ((listener != null) && (this.listeners != null)) {
      for (int i = this.listeners.length - 1; (!found) && 
        (i >= 0); i--)
      {
        if (this.listeners[i] == listener) {
          found = true;
        }
      }
    }
    return found;
  }

  public void addListener(InstallStepListener listener)
  {
    // Null listeners and ones already registered (compared by identity) are ignored; a new
    // listener is placed at index 0.
    if ((listener != null) && (!containsListener(listener))) {
      InstallStepListener[] temp = this.listeners;
      if (temp == null) {
        this.listeners = new InstallStepListener[] { listener };
      }
      else {
        int lth = temp.length;
        this.listeners = new InstallStepListener[lth + 1];
        this.listeners[0] = listener;
        System.arraycopy(temp, 0, this.listeners, 1, lth);
        temp = null;
      }
    }
  }

  /**
   * The remaining listeners are copied from the back while v counts down, which keeps their order:
   * removing B from [A, B, C] gives [A, C]. Removing the only listener sets the array to null.
   */
  public void removeListener(InstallStepListener listener)
  {
    if (containsListener(listener)) {
      InstallStepListener[] temp = this.listeners;
      int lth = temp.length;
      if (lth <= 1) {
        this.listeners = null;
      }
      else {
        this.listeners = new InstallStepListener[lth - 1];
        int v = lth - 2;
        for (int i = lth - 1; i >= 0; i--) {
          if (listener != temp[i]) {
            this.listeners[(v--)] = temp[i];
          }
        }
        temp = null;
      }
      temp = null;
    }
  }

  /**
   * Iterating from the last index down reaches listeners in the order they were added, because
   * addListener puts each new one at index 0.
   */
  public void fireStarted(AbstractTask execute) {
    if (this.listeners != null)
      for (int i = this.listeners.length - 1; i >= 0; i--)
        this.listeners[i].beforeStep(this, execute);
  }

  public void fireEnded(AbstractTask execute)
  {
    if (this.listeners != null)
      for (int i = this.listeners.length - 1; i >= 0; i--)
        this.listeners[i].afterStep(this, execute);
  }

  /**
   * After the normal removal, every listener also receives onFailure, following its afterStep if
   * the task was stored.
   */
  public void disposeExecute(AbstractTask execute)
  {
    removeExecute(execute);
    if (this.listeners != null)
      for (int i = this.listeners.length - 1; i >= 0; i--)
        this.listeners[i].onFailure(this, execute);
  }
  
  /**
   * Each call starts a new ProcessRunner2 for the task and keeps it until unwatchExecute; null
   * tasks are ignored.
   */
  public void watchExecute(AbstractTask execute) {
    if (execute != null) {
      if (this.listenerWrappers == null) {
        this.listenerWrappers = new Vector();
      }
      ProcessRunner2 wrapper = new ProcessRunner2(execute);
      this.listenerWrappers.add(wrapper);
      wrapper.start();
    }
  }

  /**
   * Blocks in waitForCompletion for each wrapper whose context is this task before dropping it, so
   * removeExecute waits on running watchers.
   */
  public void unwatchExecute(AbstractTask execute)
  {
    if (this.listenerWrappers != null) {
      ProcessRunner2[] run = new ProcessRunner2[this.listenerWrappers.size()];
      this.listenerWrappers.toArray(run);
      if (run != null)
        for (ProcessRunner2 wrapper : run)
          if (execute == wrapper.getContext()) {
            wrapper.waitForCompletion();

            this.listenerWrappers.remove(wrapper);
          }
    }
  }

}
