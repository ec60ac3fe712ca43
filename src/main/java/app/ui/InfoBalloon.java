/*
 * Contract for a balloon that exposes its content panel and accepts entries, each with a title, a
 * description and a linked component.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JComponent;

public interface InfoBalloon
{
	JComponent getPanel();
	void setWarning(String title, String description, Component linkedComponent);
}
