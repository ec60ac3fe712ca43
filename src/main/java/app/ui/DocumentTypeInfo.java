/*
 * Holds the public id, system id, name and internal subset of a DOM document type as separate
 * copies taken at construction. The setters change only these fields and never touch the
 * DocumentType passed to the superclass.
 */
package app.ui;

import org.w3c.dom.DocumentType;

public class DocumentTypeInfo extends XmlNodeBase
{
	private String publicId;
	private String systemId;
	private String name;
	private String internalSubset;

	public DocumentTypeInfo(DocumentType docType)
	{
		super(docType);
		// A null document type is accepted and leaves all four values null.
		if (docType != null)
		{
			publicId = docType.getPublicId();
			systemId = docType.getSystemId();
			name = docType.getName();
			internalSubset = docType.getInternalSubset();
		}
	}

	public void setSystemId(String id)
	{
		systemId = id;
	}

	public String getSystemId()
	{
		return systemId;
	}

	public void setPublicId(String id)
	{
		publicId = id;
	}

	public String getPublicId()
	{
		return publicId;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getName()
	{
		return name;
	}

	public void setInternalSubset(String value)
	{
		internalSubset = value;
	}

	public String getInternalSubset()
	{
		return internalSubset;
	}
}
