/*
 * Check box that, from either constructor, registers a ScrollOnFocusListener, so gaining focus
 * scrolls it into view within its parent.
 */
package app.ui;

import javax.swing.JCheckBox;

public class FocusScrollCheckBox extends JCheckBox {
	public FocusScrollCheckBox()
	{
		super();
		addFocusListener( new ScrollOnFocusListener(this) );
	}
	
	public FocusScrollCheckBox( String text )
	{
		super(text);
		addFocusListener( new ScrollOnFocusListener(this) );
	}
}
