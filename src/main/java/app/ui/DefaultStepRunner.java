package app.ui;

/**
 * Simplest possible ToolbarPanel, built to be a placeholder
 * 
 * 
 */
public class DefaultStepRunner extends ToolbarPanel {

	public DefaultStepRunner() {
		super(new ToolbarModel());
	}

	public String[] getArguments() {
		return new String[] {};
	}

	public void buildToolbars() {
		// ignore
	}

}
