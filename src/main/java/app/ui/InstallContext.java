/*
 * Holder pairing a DOM Document with an ElementResolver config; both stay null until they are set.
 */
package app.ui;

import org.w3c.dom.Document;

public class InstallContext
{
	private Document document;
	private ElementResolver config;
	
	public Document getDocument()
	{
		return document;
	}
	
	public ElementResolver getConfig()
	{
		return config;
	}
	
	public void setDocument(Document document)
	{
		this.document = document;
	}
	
	public void setConfig(ElementResolver config)
	{
		this.config = config;
	}
}
