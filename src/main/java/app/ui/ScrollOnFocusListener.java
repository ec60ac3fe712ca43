package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Scrolls its owner (a FocusScrollCheckBox or a ScrollComboBox) into view when it gains the focus.
 */
public class ScrollOnFocusListener implements FocusListener {
	
	private final Component owner;
	
	ScrollOnFocusListener( Component owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Asks the parent to scroll so the owner is visible, using the owner's bounds, which are in
	 * the parent's coordinates.
	 */
	public void focusGained( FocusEvent fe ) {
		try
		{		
			Component parent = owner.getParent();
			if( parent instanceof JComponent )
			{
				JComponent parentJc = (JComponent) parent;
				
				parentJc.scrollRectToVisible( 
						new Rectangle( owner.getX(),
									owner.getY(),
									owner.getWidth(),
									owner.getHeight()));
			}
		}
		catch( Throwable t )
		{
			ErrorLog.debug(t);
		}
	}
	
	public void focusLost( FocusEvent fe )
	{
		
	}
}
