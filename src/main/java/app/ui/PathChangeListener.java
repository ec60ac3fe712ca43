package app.ui;

/**
 * Told when the path of an option panel changes.
 */
public interface PathChangeListener {

	public void onPathChanged(OptionPanel source);
}
