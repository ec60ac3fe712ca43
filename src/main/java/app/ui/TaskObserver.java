package app.ui;

/**
 * Observer of an AbstractTask, told when the task begins and when it completes.
 *
 * @see AbstractTask#addObserver(TaskObserver)
 */
public interface TaskObserver {
   /**
    * Called when the task starts executing.
    */
   void onBegin(AbstractTask task);

   /**
    * Called when the task has completed.
    */
   void onComplete(AbstractTask task);
}
