/*
 * Keeps the observable state of a unit of work (title, status, progress, total, count and an
 * enabled flag) and reports every change to registered ProgressListeners. Each setter stores its
 * value first and then calls the matching fire method, so a listener that reads a getter back sees
 * the new value. Subclasses supply the work and its conditions through execute, canExecute, isDone
 * and supportsCancel, which the final query methods combine with the enabled flag. Adding or
 * removing a listener replaces the whole array instead of editing it in place.
 */
package app.ui;

public abstract class Task {
	public abstract void execute();
	public abstract boolean canExecute();
	public abstract boolean isDone();
	public abstract boolean supportsCancel();
	
	/**
	 * Starts with total -1, count and progress 0, and enabled; no listener can be registered yet,
	 * so these calls notify nobody.
	 */
	public Task () {
		setTotal(-1);
		setCount(0);
		setProgress(0);
		setEnabled(true);
	}
	
	private String		title;
	private String		status;
	private int			progress;
	private int			total;
	private int			count;
	private boolean		enabled;
	/**
	 * Null while no listener is registered, never an empty array, because removing the last
	 * listener sets it back to null.
	 */
	private ProgressListener[]	listeners;

	public final void setEnabled(boolean b) {
		enabled = b;
		// Listeners get the combined active state, not the raw flag: with b true but canExecute
		// false they are told false.
		fireEnabledChanged(isActive());
	}
	
	public final boolean isActive() {
		return enabled && canExecute();
	}
	
	public final boolean isCompleted() {
		// An inactive task never reports completion, whatever isDone returns.
		return isActive() ? isDone() : false;
	}
	
	public final boolean isCancelable() {
		return supportsCancel();
	}
	
	/**
	 * Asks a running task to stop; a task that supports cancelling overrides this.
	 * 
	 * @return whether the task stops
	 */
	public boolean cancel() {
		return false;
	}
	
	public boolean isCancelled() {
		return false;
	}
	
	public final void fireEnabledChanged(boolean enabled) {
		int length = listeners == null ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onEnabledChanged(enabled);
		}
	}

	public final void setTitle(String title) {
		this.title = title;
		fireTitleChanged(title);
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void fireTitleChanged(String title) {
		int length = listeners == null ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onTitleChanged(title);
		}
	}
	
	public final void setStatus(String status) {
		this.status = status;
		fireStatusChanged(status);
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void fireStatusChanged(String status) {
		int length = listeners == null ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onStatusChanged(status);
		}
	}
	
	public final void setProgress(int progress) {
		this.progress = progress;
		fireProgressChanged(progress);
	}
	
	public final void addProgress(int progress) {
		// Relative update through setProgress, so listeners get the new sum: progress 40 plus 10
		// fires 50. The result is not checked against total.
		setProgress(this.progress + progress);
	}
	
	public final int getProgress() {
		return progress;
	}
	
	public final void fireProgressChanged(int progress) {
		int length = (listeners == null) ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onProgressChanged(progress);
		}
	}
	
	public final void setTotal(int total) {
		this.total = total;
		fireTotalChanged(total);
	}
	
	public final int getTotal() {
		return total;
	}
	
	public final void fireTotalChanged(int total) {
		int length = listeners == null ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onTotalChanged(total);
		}
	}
	
	public final void setCount(int count) {
		this.count = count;
		fireCountChanged(count);
	}
	
	public final int getCount() {
		return count;
	}
	
	public final void fireCountChanged(int count) {
		int length = listeners == null ? 0 : listeners.length;
		for (int i = 0; i < length; i++) {
			listeners[i].onCountChanged(count);
		}
	}
	
	/**
	 * Null is ignored and duplicates are not checked, so a listener added twice is notified twice.
	 */
	public final void addListener(ProgressListener listener) {
		if (listener != null) {
			if (listeners == null) {
				listeners = new ProgressListener[] { listener };
			}
			else {
				ProgressListener[] newListeners = new ProgressListener[listeners.length + 1];
				System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
				newListeners[listeners.length] = listener;
				listeners = newListeners;
			}
		}
	}
	
	public final void removeListener(ProgressListener listener) {
		if (listener != null) {
			ProgressListener[] oldListeners = listeners;
			// Matches by identity and removes only the first occurrence; an unknown listener
			// leaves the array untouched.
			int index = indexOfListener(listener, oldListeners);
			if (index != -1) {
				if (oldListeners.length == 1) {
					oldListeners = null;
				}
				else {
					// Copies around the removed slot: removing b from [a, b, c] copies a, then c
					// into index 1, giving [a, c].
					ProgressListener[] newListeners = new ProgressListener[oldListeners.length - 1];
					if (index > 0) {
						System.arraycopy(oldListeners, 0, newListeners, 0, index);
					}
					if (index < oldListeners.length - 1) {
						System.arraycopy(oldListeners, index + 1, newListeners, index, oldListeners.length - index - 1);
					}
					oldListeners = newListeners;
				}
				listeners = oldListeners;
			}
		}
	}
	
	private int indexOfListener(ProgressListener listener, ProgressListener[] listeners) {
		if (listener != null && listeners != null) {
			int length = listeners.length;
			for (int i = 0; i < length; i++) {
				if (listeners[i] == listener) {
					return i;
				}
			}
		}
		return -1;
	}
}
