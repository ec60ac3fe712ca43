/*
 * A fixed product entry that passes its name, version string, description, icon resource and two
 * colors to the labeled-item base.
 */
package app.ui;

import java.awt.Color;

public class DbvaProduct
		extends AbstractLabeledItem
{
	public DbvaProduct()
	{
		super( 
				"DB Visual ARCHITECT", "5.1", 
				"DB Visual ARCHITECT (DBVA) is a development environment that inherits visual modeling " +
				"supports from VP-UML. DBVA features the round-trip engineering between relational " +
				"database, ERD and Class Diagram. Its ORM feature generate persistence Java object to map " +
				"with relational database. Thus significantly reducing efforts in software development.", 
 		ResourceLoader.getDefault().loadResourceIcon( "icon/DBVA32.png" ), 
		new Color( 195, 106, 31 ), new Color( 233, 171, 51) );
	}
	
	/**
	 * Returns white regardless of the two colors given to the superclass constructor.
	 */
	public Color getBackground()
	{
		return Color.WHITE;
	}
}
