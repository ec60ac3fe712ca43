/*
 * Wraps a DOM element for a pattern facet and reads or writes its value attribute. hasValue checks
 * whether the attribute is present at all.
 */
package app.ui;

public class PatternAttribute extends SchemaComponent {

  public static String QUALIFIED_NAME = namespacePrefix + "pattern";
  public final static String PATTERN_NAME = "pattern";
  public final static String VALUE_NAME = "value";

  public PatternAttribute(DomElement e) {
    super(e);
  }

  public void setValue(String value) {
    getNode().setString(VALUE_NAME, value);
  }

  public String getValue() {
    return getNode().getString(VALUE_NAME);
  }

  public boolean hasValue() {
    return getNode().hasAttribute2(VALUE_NAME);
  }

}
