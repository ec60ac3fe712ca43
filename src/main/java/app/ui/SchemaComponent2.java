/*
 * Schema component over a DomElement whose child lookups return the child named
 * ComplexType2.simpleTypeQName, cast to ComplexType2.
 */
package app.ui;

public abstract class SchemaComponent2 extends SchemaComponent {

	public SchemaComponent2(DomElement domElement) {
		super(domElement);
	}

	public ComplexType2 getFirstChild() {
		return (ComplexType2) getChild(ComplexType2.simpleTypeQName, 0);
	}

	public ComplexType2 getChild() {
		return (ComplexType2) createChild(ComplexType2.simpleTypeQName);
	}
}
