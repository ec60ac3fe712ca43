/*
 * XML support chosen for every specification version not starting with 1.5. createBuilder always
 * throws an Error, and createSupport returns a new ElementLocationMapper on each call.
 */
package app.ui;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class LegacyJreSupport extends DocumentBuilderSupport
{
	private LegacyJreSupport()
	{
		super(null);
	}
	
	public ConfigurableDocumentBuilder createBuilder(DocumentBuilderFactory factory) throws ParserConfigurationException
	{
		throw new Error("Please use JRE 1.5.");
	}

	public ElementResolver createSupport()
	{
		return new ElementLocationMapper();
	}

	public LegacyJreSupport(DocumentBuilderSupportArg arg)
	{
		this();
	}
}
