/*
 * Picks one XML support implementation per process from the java.specification.version property.
 * Versions starting with 1.5 get Jre15Support; every other version, e.g. 1.8, gets
 * LegacyJreSupport. The choice is cached in a static field on the first call.
 */
package app.ui;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public abstract class DocumentBuilderSupport
{
	private static DocumentBuilderSupport instance;
	private static final String JAVA_14 = "1.4";
	private static final String JAVA_15 = "1.5";
	
	private DocumentBuilderSupport()
	{
	}
	
	public static DocumentBuilderSupport getInstance()
	{
		if (instance == null)
		{
			String version = System.getProperty("java.specification.version");
			
			if (version.startsWith(JAVA_15))
				instance = new Jre15Support(null);
			else
				instance = new LegacyJreSupport(null);
		}
		
		return instance;
	}	
	
	public abstract ConfigurableDocumentBuilder createBuilder(DocumentBuilderFactory factory) throws ParserConfigurationException;
	public abstract ElementResolver createSupport();

	/**
	 * Subclasses reach the private constructor through this one; the argument is ignored.
	 */
	public DocumentBuilderSupport(DocumentBuilderSupportArg arg)
	{
		this();
	}
}
