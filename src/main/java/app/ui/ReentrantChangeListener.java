/*
 * Forwards detach events to an EditionSelector as a selection of the edition named by the
 * settings; attach events are ignored.
 */
package app.ui;

public class ReentrantChangeListener implements ModelListener {
	// state
	private final EditionSelector owner;
    private boolean modifiedFlag = false;

	public ReentrantChangeListener(EditionSelector owner) {
		this.owner = owner;
	}
	
	public void onAttached(ComponentSettings pair) {
	}

	public void onDetached(ComponentSettings pair) {
		// ignore nested calls made while the owner is being updated
		if (!modifiedFlag) {
			// Set during the owner call and cleared afterwards, so a later, non-nested detach is
			// handled again.
			modifiedFlag = true;
            
        	String settings = pair.getName();
            owner.setSelectedEdition(settings);
            
    		modifiedFlag = false;
		}
	}
}
