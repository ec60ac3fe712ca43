/*
 * Interface for a component whose size can be read and set, whose minimum and maximum sizes can
 * each be set from two ints or a Dimension, and which accepts component listeners.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.ComponentListener;

public interface SizedComponent
{
	public void setSize(Dimension d);
	public Dimension getSize();

	public void addComponentListener(ComponentListener l);

	public void setMinimumSize(int x,int y);
	public void setMinimumSize(Dimension min);
	public Dimension getMinimumSize();

	public void setMaximumSize(int x,int y);
	public void setMaximumSize(Dimension max);
	public Dimension getMaximumSize();
}
