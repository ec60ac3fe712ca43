package app.ui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;

/**
 * Size constrained window class.
 * 
 */
public class SizedPanel
	extends PlacedFrame
	implements SizedComponent
{
	private SizeConstrainer helper;
	private Dimension minimumSize;
	private Dimension maximumSize;
	
	public SizedPanel()
	{
		super();
		ensureController().installListener();
	}

	public SizedPanel(int level)
	{
		super( level );
		ensureController().installListener();
	}

	public SizedPanel(GraphicsConfiguration gc)
	{
		super( gc );
		ensureController().installListener();
	}

	public SizedPanel(GraphicsConfiguration gc, int level)
	{
		super( gc, level );
		ensureController().installListener();
	}


	public SizedPanel(String title)
	{
		super( title );
		ensureController().installListener();
	}

	public SizedPanel(String title, int level)
	{
		super( title, level );
		ensureController().installListener();
	}

	public SizedPanel(String title, GraphicsConfiguration gc)
	{
		super( title, gc );
		ensureController().installListener();
	}

	public SizedPanel(String title, GraphicsConfiguration gc, int level)
	{
		super( title, gc, level );
		ensureController().installListener();
	}
	
	
	/**
	 * Set the minimum size of the frame.
	 */
	public void setMinimumSize( int w, int h )
	{
		setMinimumSize( new Dimension( w, h ) );
	}


	/**
	 * Set the minimum size of the frame.
	 */
	public void setMinimumSize( Dimension size )
	{
		minimumSize = size;
		updateMaximumSize();
	}


	/**
	 * Get the minimum size of the frame.
	 */
	public Dimension getMinimumSize()
	{
		return minimumSize;
	}


	/**
	 * Set the maximum size of the frame.
	 */
	public void setMaximumSize( int w, int h )
	{
		setMaximumSize( new Dimension( w, h ) );
	}


	/**
	 * Set the maximum size of the frame.
	 */
	public void setMaximumSize( Dimension size )
	{
		maximumSize = size;
		updateMaximumSize();
	}


	/**
	 * Get the maximum size of the frame.
	 */
	public Dimension getMaximumSize()
	{
		return maximumSize;
	}


	/**
	 * Lazily create size controller.
	 */
	private SizeConstrainer ensureController()
	{
		if (helper == null)
		{
			helper = new SizeConstrainer( this );
		}
		return helper;
	}

	
	/**
	 * Update the maximum size to take into account both minimum and maximum
	 * settings.
	 */
	private void updateMaximumSize()
	{
		Dimension max = getMaximumSize();
		Dimension min = getMinimumSize();

		if (max != null && min != null)
		{
			int minw = max.width;
			int minh = max.height;

			int maxw = min.width;
			int maxh = min.height;

			if (minw < maxw)
			{
				minw = maxw;
			}
			
			if (minh < maxh)
			{
				minh = maxh;
			}
			
			maximumSize = new Dimension( minw, minh );
		}
	}
}
