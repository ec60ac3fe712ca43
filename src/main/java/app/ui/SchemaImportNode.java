/*
 * Wraps a DomElement as an import entry and reads and writes its schemaLocation and namespace
 * attributes directly on that element.
 */
package app.ui;

public class SchemaImportNode extends NamespaceNode {
    public static final String IMPORT_TAG = "import";
    /**
     * Not final; it is built once, when the class loads, by prefixing namespacePrefix to the
     * tag name.
     */
    public static String QUALIFIED_IMPORT = namespacePrefix + IMPORT_TAG;
    public static final String SCHEMA_LOCATION_ATTR = "schemaLocation";
    public static final String NAMESPACE_ATTR = "namespace";

    public SchemaImportNode(DomElement element) {
        super(element);
    }

    public void setSchemaLocation(String location) {
        getNode().setString(SCHEMA_LOCATION_ATTR, location);
    }

    public String getSchemaLocation() {
        return getNode().getString(SCHEMA_LOCATION_ATTR);
    }

    public void setNamespace(String namespace) {
        getNode().setString(NAMESPACE_ATTR, namespace);
    }

    public String getNamespace() {
        return getNode().getString(NAMESPACE_ATTR);
    }
}
