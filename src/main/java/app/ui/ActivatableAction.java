package app.ui;

/**
 * A task/action that controls the target UI (e.g. hyperlink, button) state by locking/unlocking the target UI elements
 * while the task is running/running-ended.
 * 
 */
public abstract class ActivatableAction {

	private MenuHost target = null;

	/**
	 * Registers a target UI element for activating/deactivating.
	 * 
	 * @param target
	 */
	public final void setTarget(MenuHost target) {
		this.target = target;
	}

	/**
	 * After calling this method, the UI element is in the "clicked" mode (disabled). Call it in the running thread to
	 * disable the target.
	 */
	public final void deactivate() {
		this.target.setEnabled(false);
	}

	/**
	 * After calling this method, the UI element is in the "not clicked" mode (default mode).
	 */
	public final void activate() {
		if (this.target instanceof AbstractUiElement) {
			((AbstractUiElement) this.target).lock();
		}
		else {
			this.target.setEnabled(true);
		}
	}

	public MenuHost getTarget() {
		return target;
	}

	/**
	 * To do what this task is supposed to do
	 * 
	 */
	public abstract void perform();
}
