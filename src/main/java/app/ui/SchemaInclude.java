/*
 * Wraps a DOM element as an include node and reads and writes its schemaLocation attribute through
 * getNode. qualifiedName prepends the inherited namespacePrefix when the class initializes.
 */
package app.ui;

public class SchemaInclude extends NamespaceNode {
   public final static String INCLUDE_NAME = "include";
   public static String qualifiedName =
      namespacePrefix + INCLUDE_NAME;

   public final static String SCHEMA_LOCATION_ATTR = "schemaLocation";

   public SchemaInclude(DomElement element) {
      super(element);
   }

   public void setSchemaLocation(String location) {
      getNode().setString(SCHEMA_LOCATION_ATTR, location);
   }

   public String getSchemaLocation() {
      return getNode().getString(SCHEMA_LOCATION_ATTR);
   }
}
