package app.ui;

public final class PzClosure extends ComponentHolderFactory {
	
    /**
     * The second argument of the holder is always null.
     */
    public ComponentListHolder createHolder(ComponentSettings settings) {
    	return new VisualStudioInstall(settings, null);
    }
}
