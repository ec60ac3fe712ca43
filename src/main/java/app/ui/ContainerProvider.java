/*
 * Gives callers the AWT Container that an implementer supplies.
 */
package app.ui;

import java.awt.Container;

public interface ContainerProvider
{
	public Container getContainer();
}
