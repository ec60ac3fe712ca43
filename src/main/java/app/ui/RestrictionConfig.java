/*
 * Wraps a DOM element as a restriction node; RESTRICTION_KEY is BaseTypeNode.namespacePrefix followed by
 * "restriction".
 */
package app.ui;

public class RestrictionConfig
      extends BaseTypeNode
{
  public static final String RESTRICTION_NAME = "restriction";

  public static String RESTRICTION_KEY =
                            BaseTypeNode.namespacePrefix + RESTRICTION_NAME;


  public RestrictionConfig( DomElement el )
  {
    super( el );
  }

}
