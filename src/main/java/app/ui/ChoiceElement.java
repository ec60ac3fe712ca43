/*
 * Schema "choice" compositor element; all container behaviour comes from AbstractSchemaContainer.
 */
package app.ui;

public class ChoiceElement extends AbstractSchemaContainer {

    public static final String NAME = "choice";
    public static String qualifiedName = namespacePrefix + NAME;

    public ChoiceElement(DomElement p) {
        super(p);
    }

}
