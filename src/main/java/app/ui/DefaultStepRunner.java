package app.ui;

/**
 * Simplest possible ToolbarPanel, built to be a placeholder
 * 
 * 
 */
public class DefaultStepRunner extends ToolbarPanel {

	public DefaultStepRunner() {
		super(new OrderedStringList());
	}

	public String[] getToolbarNames() {
		return new String[] {};
	}

	public void buildToolbars() {
		// ignore
	}

}
