package app.ui;

/**
 * Wraps the union content of a simpleType element.
 */
public class UnionSimpleType extends SchemaComponent2 {

    public static final String UNION_TAG = "union";
    public static String QUALIFIED_UNION_NAME = namespacePrefix + UNION_TAG;

    public UnionSimpleType(DomElement element) {
        super(element);
    }
}
