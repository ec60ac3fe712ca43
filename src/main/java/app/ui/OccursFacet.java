/*
 * Content model element, named namespacePrefix plus all, whose occurrence bounds are limited to 0
 * or 1. The setters write minOccurs and maxOccurs onto the DOM node only after range checks. They
 * throw a RuntimeException for values outside 0..1 and for an unbounded maximum.
 */
package app.ui;

public class OccursFacet extends ContentModel
{
  public static final String ALL_VALUE = "all";
  public static String QUALIFIED_ALL = new StringBuffer().append(namespacePrefix).append(ALL_VALUE).toString();

  public OccursFacet(DomElement parent)
  {
    super(parent);
  }

  /**
   * Sets nothing: the default bounds of 1 already hold for all, which allows no unbounded maximum.
   */
  public void initialize()
  {
  }

  public void setMaxOccurs(int maxValue)
  {
    if (maxValue < 0) {
      throw new RuntimeException("value of max occurs MUST be non negative integer");
    }

    // For example, setMaxOccurs(2) throws here and leaves the node untouched, while 0 and 1 are
    // written.
    if (maxValue > 1) {
      throw new RuntimeException("value of max occurs MUST not be greater than 1");
    }

    super.getNode().setInt("maxOccurs", maxValue);
  }

  public void setMaxUnbounded()
  {
    throw new RuntimeException("value of max occurs MUST not be unbounded");
  }

  public void setMinOccurs(int minValue)
  {
    if (minValue < 0) {
      throw new RuntimeException("value of min occurs MUST be non negative integer");
    }

    if (minValue > 1) {
      throw new RuntimeException("value of min occurs MUST not be greater than 1");
    }

    super.getNode().setInt("minOccurs", minValue);
  }
}
