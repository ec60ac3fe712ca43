package app.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public class ScrollOnFocusListener implements FocusListener {
	
	private final FocusScrollCheckBox owner;
	
	ScrollOnFocusListener( FocusScrollCheckBox owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Asks the parent to scroll so this check box is visible, using the parent's x offset added to
	 * the check box bounds.
	 */
	public void focusGained( FocusEvent fe ) {
		try
		{		
			Component parent = owner.getParent();
			if( parent instanceof JComponent )
			{
				JComponent parentJc = (JComponent) parent;
				
				parentJc.scrollRectToVisible( 
						new Rectangle( parent.getX() + owner.getX(),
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
