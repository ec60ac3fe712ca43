/*
 * XML support chosen for specification versions starting with 1.5. createBuilder always throws an
 * Error, and createSupport returns a new NullPositionReader on each call.
 */
package app.ui;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class Jre15Support extends DocumentBuilderSupport
{
	private Jre15Support()
	{
		super(null);
	}
	
	public ConfigurableDocumentBuilder createBuilder(DocumentBuilderFactory factory) throws ParserConfigurationException
	{
		throw new Error("This method is no longer available.");
	}
	
	public ElementResolver createSupport()
	{
		return new NullPositionReader();
	}

	public Jre15Support(DocumentBuilderSupportArg arg)
	{
		this();
	}
}
