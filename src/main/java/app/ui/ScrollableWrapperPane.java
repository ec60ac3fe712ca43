/*
 * Layered pane that stands in for a wrapped component inside a scroll pane. Sizes set on the pane
 * are copied to the wrapped component, size queries are answered from it, and every Scrollable
 * call is forwarded to it. The wrapped component must implement Scrollable, or those calls throw
 * ClassCastException. Optional extra width and height are added to the reported preferred size.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.Scrollable;

public class ScrollableWrapperPane extends JLayeredPane implements javax.swing.Scrollable
{
	private JComponent wrappedComponent;
	private final int extraWidth;
	private final int extraHeight;

	public ScrollableWrapperPane(JComponent wrappedComponent)
	{
		this(wrappedComponent, 0, 0);
	}

	public ScrollableWrapperPane(JComponent wrappedComponent, int extraWidth, int extraHeight)
	{
		this.wrappedComponent = wrappedComponent;
		this.extraWidth = extraWidth;
		this.extraHeight = extraHeight;
	}

	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		wrappedComponent.setSize(width, height);
	}

	public void setPreferredSize(Dimension d)
	{
		super.setPreferredSize(d);
		wrappedComponent.setPreferredSize(d);
	}

	public Dimension getSize()
	{
		// Reports the wrapped component's size, not this pane's own.
		return wrappedComponent.getSize();
	}

	public Dimension getPreferredSize()
	{
		// With both extras zero, the wrapped component's preferred size is returned unchanged.
		if (extraWidth == 0 && extraHeight == 0)
			return wrappedComponent.getPreferredSize();
			
		Dimension dim = wrappedComponent.getPreferredSize();
		// E.g. a wrapped size of 200x100 with extras 10 and 20 gives 210x120.
		dim.setSize(dim.width + extraWidth, dim.height + extraHeight);
		
		return dim;
	}

	/* Scrollable interface */
	public Dimension getPreferredScrollableViewportSize()
	{
		return ((Scrollable)wrappedComponent).getPreferredScrollableViewportSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return ((Scrollable)wrappedComponent).getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return ((Scrollable)wrappedComponent).getScrollableBlockIncrement(visibleRect, orientation, direction);
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return ((Scrollable)wrappedComponent).getScrollableTracksViewportWidth();
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return ((Scrollable)wrappedComponent).getScrollableTracksViewportHeight();
	}
}
