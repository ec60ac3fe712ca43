/*
 * Wraps a schema maxExclusive facet element and exposes its value attribute as a string: setting
 * null removes the attribute, and reading gives null when it is absent.
 */
package app.ui;

/**
 * Schema maxExclusive facet
 */
public class MaxExclusiveFacet extends BooleanPreference
{
  public final static String NAME = "maxExclusive";
  public static String FULL_NAME = namespacePrefix + NAME;

  public MaxExclusiveFacet(DomElement element)
  {
    super(element);
  }

  public void setValue(String max)
  {
    if (max == null)
    {
      getNode().removeAttribute2("value");
    }
    else
    {
      getNode().setString("value", max);
    }
  }

  public String getValue()
  {
    AttributeValue maxAtt = getNode().getAttributeNode2("value");
    return maxAtt != null ? maxAtt.getValue2() : null;
  }
}
