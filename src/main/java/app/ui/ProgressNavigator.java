/*
 * Moves a step sequence forward on onEnter and back on onLeave, but only when the calling step is
 * the current one. Both methods run while holding this object's lock.
 */
package app.ui;

public class ProgressNavigator extends StepSequence
{
	public ProgressNavigator(ComponentLifecycle[] stepList)
	{
		super(stepList);
	}

	public void onEnter(ComponentLifecycle step)
	{
		synchronized (this)
		{
			ComponentLifecycle current = getCurrent();
			if (step == current)
			{
				int index = indexOf(current);
				// From the last step, or from a step the sequence does not hold (index -1),
				// nothing moves and the attempt is logged. The first step likewise cannot go back
				// in onLeave.
				if (index >= 0 && index < size() - 1)
					setCurrent(getStep(index + 1));
				else
					ErrorLog.log("Can't to next progress, index out of bounds: INDEX: " + index + ", COUNT: " + size());
			}
		}
	}

	public void onLeave(ComponentLifecycle step)
	{
		synchronized (this)
		{
			ComponentLifecycle current = getCurrent();
			if (step == current)
			{
				int index = indexOf(current);
				if (index > 0 && index < size())
					setCurrent(getStep(index - 1));
				else
					ErrorLog.log("Can't to previous progress, index out of bounds: INDEX: " + index + ", COUNT: " + size());
			}
		}
	}
}
