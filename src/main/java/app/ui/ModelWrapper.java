/*
 * Wraps an XmlDocument so callers reach its elements by name and treat the element named by
 * XmlSchemaNode.schemaPrefixName as the selection schema. Reads go through XmlDocument.addElement,
 * optionally creating the element. setSelection appends a schema node's DOM node to the document.
 * Two wrappers are equal when their documents are equal.
 */
package app.ui;

/**
 * Gives access to the elements of an XML document by name.
 */
public class ModelWrapper {
	private final XmlDocument connection;


	/**
	 * Create a model for the document.
	 * @param con The document to act as a model.
	 */
	public ModelWrapper( XmlDocument con ) {
		connection = con;
	}

	/**
	 * Return the document associated with this model.
	 * @return The document associated with this model.
	 */
	public XmlDocument getConnection() {
		return connection;
	}

	/**
	 * Return the first occurrence of a <code>DomElement</code> in the
	 * document which corresponds the parameter name.
	 * @param name The root element associated with this parameter.
	 * @return The element in the model which corresponds this element name.
	 */
	public DomElement getModel( String name ) {
		// Delegates to addElement without a flag, so XmlDocument decides whether a missing element
		// is created.
		return getConnection().addElement(name);
	}

	/**
	 * Create a new <code>DomElement</code> with the parameter name.
	 * @param name The root element associated with this parameter.
	 * @param append Append the new element to the document?
	 * @return The new element.
	 */
	public DomElement getModel( String name, boolean append ) {
		return getConnection().addElement(name, append);
	}

	/**
	 * Get the schema associated with this model.
	 */
	public XmlSchemaNode getSelection( ) {
		return getSelection(true);
	}

	/**
	 * Get the schema associated with this model.
	 */
	public XmlSchemaNode getSelection( boolean append ) {
		// Makes a new XmlSchemaNode on every call; with append false it wraps a new element that
		// is not in the document.
		return new XmlSchemaNode(getModel(XmlSchemaNode.schemaPrefixName,append));
	}

	/**
	 * Set the selection for a configuration.
	 */
	public void setSelection( XmlSchemaNode selection ) {
		getConnection().appendNode((DomNode)( selection.getNode()) );
	}

	/**
	 * Return the root element of the document as a schema node,
	 * or null if there is none.
	 */
	public XmlSchemaNode getParent( ) {
		XmlSchemaNode r = null;
		XmlDocument con = getConnection();
		// A null document or a missing root both give null instead of throwing.
		if (con != null) {
			DomElement root = con.getRootElement();
			if (root != null)
				r = new XmlSchemaNode(root);
		}
		return r;	
	}
	
	/**
	 * If they both carry around the same connection, then treat as equal.
	 */
	public boolean equals(Object o) {
		boolean rc = false;
		if (o instanceof ModelWrapper) {
			ModelWrapper m = (ModelWrapper)o;
            rc = m.getConnection().equals( getConnection() );
		}
		return rc;
	}
}
