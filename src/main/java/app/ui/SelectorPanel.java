/*
 * Identity constraint node whose static selectorPath joins namespacePrefix and "selector",
 * computed once when the class loads.
 */
package app.ui;

public class SelectorPanel extends IdentityConstraint2
{
	public static final String SELECTOR_KEY = "selector";
	public static String selectorPath = namespacePrefix + SELECTOR_KEY;

	public SelectorPanel(DomElement element)
	{
		super(element);
	}
}
