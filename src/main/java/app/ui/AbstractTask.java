package app.ui;

import java.util.StringTokenizer;

// ---------------------------------------------------------------------------
/**
 * Instances of classes derived from the AbstractTask are the units of work
 * executed by the ExecutionManager.
 *
 * @see ExecutionManager
 */
// ---------------------------------------------------------------------------
public abstract class AbstractTask {
   private String label;
   private boolean cancellable;
   private ExecutionManager owner;
   private int priority;
   private StringObserver handler;
   private String message = null;
   private boolean finished = false;
   /**
    * Null means there are no observers. Each add or remove builds a new array, so a loop over the
    * old array is unaffected.
    */
   private TaskObserver[] observers;

   // --------------------------------------------------------------------------
   /**
    * Construct the task.
    *
    * @param owner    the owner of the task
    * @param label    the current label text
    * @param priority the task run priority
    */
   // --------------------------------------------------------------------------
   public AbstractTask(ExecutionManager owner, String label, int priority) {
      setOwner(owner);
      setLabel(label);
      setPriority(priority);
      setCancellable(true);
   }

   // --------------------------------------------------------------------------
   /**
    * Set the execution priority.
    *
    * @param pri the new priority
    */
   // --------------------------------------------------------------------------
   private void setPriority(int pri) {
      priority = pri;
   }

   // --------------------------------------------------------------------------
   /**
    * Return the execution priority.
    *
    * @return the execution priority
    */
   // --------------------------------------------------------------------------
   public int getPriority() {
      return priority;
   }

   // --------------------------------------------------------------------------
   /**
    * Create the process object of the task.
    *
    * @return the process object
    */
   // --------------------------------------------------------------------------
   abstract public Process createProcess();

   // --------------------------------------------------------------------------
   /**
    * Return TRUE if the action is runnable.
    *
    * @return TRUE if the action is runnable
    */
   // --------------------------------------------------------------------------
   abstract public boolean isRunnable();

   // --------------------------------------------------------------------------
   /**
    * Execute the task.
    *
    * @return TRUE for success, FALSE for failure
    *
    * @throws Exception in case some unexpected exception emerges
    */
   // --------------------------------------------------------------------------
   abstract public boolean execute() throws Exception;

   // --------------------------------------------------------------------------
   /**
    * Handle the result of the execution.
    *
    * @param success the result of the execution
    *
    * @return TRUE for success, FALSE for failure
    */
   // --------------------------------------------------------------------------
   abstract public boolean handleResult(boolean success);

   // --------------------------------------------------------------------------
   /**
    * Run some step of the task.
    *
    * @param prepared the step flag
    *
    * @return the step result
    *
    * @throws Exception in case some unexpected exception emerges
    */
   // --------------------------------------------------------------------------
   abstract public boolean runStep(boolean prepared) throws Exception ;

   // --------------------------------------------------------------------------
   /**
    * Reset the task.
    */
   // --------------------------------------------------------------------------
   abstract public void reset();

   // --------------------------------------------------------------------------
   /**
    * Set the label text.
    *
    * @param label the new label
    */
   // --------------------------------------------------------------------------
   private void setLabel(String label) {
      this.label = label;
   }

   // --------------------------------------------------------------------------
   /**
    * Get the task label.
    *
    * @return the task label
    */
   // --------------------------------------------------------------------------
   public String getLabel() {
      return label;
   }

   // --------------------------------------------------------------------------
   /**
    * Set the owner of the task.
    *
    * @param owner the ExecutionManager owning this task
    */
   // --------------------------------------------------------------------------
   private void setOwner(ExecutionManager owner) {
      this.owner = owner;
   }

   // --------------------------------------------------------------------------
   /**
    * Return the owner of the task.
    *
    * @return the owner of this task
    */
   // --------------------------------------------------------------------------
   public ExecutionManager getOwner() {
      return owner;
   }

   // --------------------------------------------------------------------------
   /**
    * Return the message associated with the task.
    *
    * @return the message associated with the task
    */
   // --------------------------------------------------------------------------
   public String getMessage() {
      return message;
   }

   //--------------------------------------------------------------------------
   /**
    * Sets the message associated with the task.
    *
    * @param message the message of the task
    */
   //--------------------------------------------------------------------------
   public void setMessage(String message) {
      this.message = message;
   }

   // --------------------------------------------------------------------------
   /**
    * Makes the cancellation of this task enabled or disabled.
    *
    * @param value if TRUE, the action can be cancelled
    */
   // --------------------------------------------------------------------------
   public void setCancellable(boolean value) {
      cancellable = value;
   }

   //--------------------------------------------------------------------------
   /**
    * Returns TRUE or FALSE to indicate if the action is currently
    * cancellable or not.
    *
    * @return whether this action can be cancelled.
    */
   //--------------------------------------------------------------------------
   public boolean isCancellable() {
      return cancellable;
   }

   // --------------------------------------------------------------------------
   /**
    * Return the description of the task.
    *
    * @return the description of the task
    */
   // --------------------------------------------------------------------------
   abstract public String getDescription();

   //--------------------------------------------------------------------------
   /**
    * Set the message handler of the task.
    *
    * @param handler the message handler
    */
   // --------------------------------------------------------------------------
   public void setHandler(StringObserver handler) {
      this.handler = handler;
   }

   // --------------------------------------------------------------------------
   /**
    * Return the current string handler.
    *
    * @return the current StringObserver
    *
    * @see StringObserver
    */
   // --------------------------------------------------------------------------
   public StringObserver getHandler() {
      return handler;
   }

   // --------------------------------------------------------------------------
   /**
    * Return TRUE if the observer is attached to this task.
    *
    * @param observer the observer under search
    *
    * @return TRUE if the observer is attached to this task
    */
   // --------------------------------------------------------------------------
   private boolean hasObserver(TaskObserver observer) {
      if (observer != null && observers != null) {
         for (int i = observers.length - 1; i >= 0; i--) {
            if (observers[i] == observer) {
               return true;
            }
         }
      }

      return false;
   }

   // --------------------------------------------------------------------------
   /**
    * Attach the observer to this task.
    *
    * @param newObs the observer to attach
    */
   // --------------------------------------------------------------------------
   public void addObserver(TaskObserver newObs) {
      // Duplicates and nulls are ignored. The newest observer goes to index 0, so the reverse
      // loops notify in the order of adding.
      if (newObs != null && !hasObserver(newObs)) {
         TaskObserver[] obs;

         if (observers == null) {
            observers = new TaskObserver[0];
         }

         obs = observers;
         observers = new TaskObserver[obs.length + 1];
         observers[0] = newObs;

         for (int i = obs.length - 1; i >= 0; i--) {
            observers[i + 1] = obs[i];
         }

         obs = null;
         newObs = null;
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Remove the specific observer, that was presumably added with a previous
    * call to {@link #addObserver}.
    *
    * @param oldObs the observer to remove
    */
   // --------------------------------------------------------------------------
   public void removeObserver(TaskObserver oldObs) {
      // The array shrinks by one. It becomes null when the last observer is removed, which keeps
      // "null means none" true.
      if (oldObs != null && observers != null && hasObserver(oldObs)) {
         TaskObserver[] obs = observers;

         observers = new TaskObserver[obs.length - 1];

         if (observers.length == 0) {
            observers = null;
         } else {
            // This copies from the end and skips the removed entry. For example, removing B from
            // [A,B,C] gives [A,C].
            for (int i = observers.length - 1, j = obs.length - 1; j >= 0; j--) {
               if (oldObs != obs[j]) {
                  observers[i--] = obs[j];
               }
            }
         }

         obs = null;
         oldObs = null;
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Start the execution of the task and notify the observers.
    */
   // --------------------------------------------------------------------------
   public void begin() {
      // The owner is told about the task before the observers, so they see it already being
      // watched.
      getOwner().watchExecute(this);

      if (observers != null) {
         for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onBegin(this);
         }
      }
}

   // --------------------------------------------------------------------------
   /**
    * Terminate the execution of the task, notify the observers and wake up
    * the threads waiting for completion.
    */
   // --------------------------------------------------------------------------
   public void complete() {
      if (observers != null) {
         for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onComplete(this);
         }
      }

      // This uses the field directly, unlike getOwner() in begin. It has the same value.
      owner.disposeExecute(this);

      // The finished flag and the wake-up happen under the same lock that awaitCompletion checks,
      // so a waiter cannot miss completion.
      synchronized (this) {
         notifyAll();
         finished = true;
      }
}

   //--------------------------------------------------------------------------
   /**
    * Waits for the task to finish, if it runs asynchronously.
    */
   //--------------------------------------------------------------------------
   public final void awaitCompletion() {
      // Synchronous tasks are already done when control returns, so there is nothing to wait for.
      if (!isAsync()) return;

      try {
         synchronized (this) {
            // Wait in a loop until finished, so a spurious wake-up does not return early.
            while (!finished)
               this.wait();
         }
      }
      catch (Exception e) {
         if (e instanceof InterruptedException) Thread.currentThread().interrupt();
         ErrorLog.error(e);
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Return whether the action is occurred asynchronously or synchronously.
    *
    * @return TRUE if it is an asynchronous execution
    */
   // --------------------------------------------------------------------------
   abstract public boolean isAsync();

   // Splits the input into tokens; an input without tokens is returned as is.
   public final String[] splitTokens(String input, String pattern) {
      if (input == null)
         return null;

      StringTokenizer strtok = new StringTokenizer(input, pattern);
      String[] rv = null;
      int c;

      if ((c = strtok.countTokens()) > 0) {
         rv = new String[c];

         for (int i = 0; i < c; i++) {
            rv[i] = strtok.nextToken();
         }
      }
      else
         rv = new String[] { input };

      return rv;
   }
}
