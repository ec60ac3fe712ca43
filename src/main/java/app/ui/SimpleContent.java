/*
 * Schema container over a DomElement whose qualified type name is namespacePrefix followed by "sequence".
 */
package app.ui;

public class SimpleContent extends AbstractSchemaContainer {
	public static final String SEQUENCE_TYPE = "sequence";

	public static String QUALIFIED_TYPE =
		namespacePrefix + SEQUENCE_TYPE;
	
	public SimpleContent(DomElement e) {
		super(e);
	}
}
