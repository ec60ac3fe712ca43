/*
 * Holds an ordered array of lifecycle steps and a pointer to the current one. The constructor
 * hands itself to each step through handleEvent. start opens the first step, and setCurrent moves
 * to another step and opens it. next and previous find neighbours by the identity position of the
 * current step, and subclasses supply onEnter and onLeave.
 */
package app.ui;

public abstract class StepSequence {
   private ComponentLifecycle[] steps;
   private ComponentLifecycle current;

   public StepSequence(ComponentLifecycle[] steps) {
      this.steps = steps;

      // Registers the sequence with each step, from the last step to the first.
      for (int i = steps.length - 1; i >= 0; i--)
         steps[i].handleEvent(this);
   }

   public void start() {
      // An empty step array makes this throw ArrayIndexOutOfBoundsException.
      current = steps[0];

      steps[0].onOpen();
   }

   public void pauseAll() {
      for (ComponentLifecycle step : this.steps) {
         // pauseAll calls each step's onStart, and resumeAll calls each step's onStop, both in
         // array order.
         step.onStart();
      }
   }

   public void resumeAll() {
      for (ComponentLifecycle step : this.steps) {
         step.onStop();
      }
   }

   public final void setCurrent(ComponentLifecycle nextStep) {
      current = nextStep;
      nextStep.onOpen();
   }

   public final ComponentLifecycle getCurrent() {
      return current;
   }

   public final ComponentLifecycle next() {
      // On the last step this throws. A current step not in the array gives index -1, so this
      // returns steps[0].
      return steps[indexOf(getCurrent()) + 1];
   }

   public final ComponentLifecycle previous() {
      int i = indexOf(getCurrent());
      // Returns null on the first step. A current step not in the array gives -1 and throws.
      if (i == 0)
         return null;
      else
         return steps[i - 1];
   }

   public final ComponentLifecycle getStep(int index) {
      return steps[index];
   }

   public final ComponentLifecycle[] getSteps() {
      return steps;
   }

   public abstract void onEnter(ComponentLifecycle step);
   public abstract void onLeave(ComponentLifecycle step);

   public final int indexOf(ComponentLifecycle step) {
      ComponentLifecycle[] st = steps;
      int sz = st == null ? 0 : st.length;

      for (int rv = 0; rv < sz; rv++) {
         if (st[rv] == step) {
            return rv;
         }
      }

      return -1;
   }

   public final int size() {
      return steps == null ? 0 : steps.length;
   }
}
