/*
 * Base ComponentLifecycle implementation: handleEvent stores the StepSequence that getParent
 * returns, accepts allows every source, and linking, start and stop do nothing.
 */
package app.ui;

public abstract class AbstractTarget implements ComponentLifecycle {
	private StepSequence parent;
	
	public void handleEvent( StepSequence parent ) {
		this.parent = parent;
		
	}
	
	public StepSequence getParent()
	{
		return parent;
	}

	public boolean accepts( ComponentLifecycle source ) {
		return true;
	}
	
	public void linkTo( ComponentLifecycle source, ComponentLifecycle dest ) {
		
	}
	
	public void onStart() {
	}

	/**
	 * @see app.ui.ComponentLifecycle#onStop()
	 */
	public void onStop() {
	}
	
	


}
