/*
 * Wraps a DOM element as a complex schema type, keeping its "base" attribute on the node and its
 * content model as a child element. The model is exactly one child of three kinds: a choice, a
 * simple content or an occurs facet. setModel refuses to add a second model, and getModel,
 * hasModel and the find and is methods all look up these kinds in the same fixed order, choice
 * first.
 */
package app.ui;

public abstract class ComplexType extends NamespaceNode
{
	public static final String BASE_KEY = "base";

	public ComplexType(DomElement element)
	{
		super(element);
	}

	public String getBase()
	{
		return getNode().getString(BASE_KEY);
	}

	public void setBase(String type)
	{
		getNode().setString(BASE_KEY, type);
	}

	public ChoiceElement getChoiceModel()
	{
		return (ChoiceElement)createChild(ChoiceElement.qualifiedName);
	}

	public SimpleContent getSimpleContentModel()
	{
		return (SimpleContent)createChild(SimpleContent.QUALIFIED_TYPE);
	}

	public OccursFacet getOccursFacetModel()
	{
		return (OccursFacet)createChild(OccursFacet.QUALIFIED_ALL);
	}

	/**
	 * Passing null removes every child of all three kinds. A non-null model is added only when
	 * none of the three is present; otherwise an UnsupportedOperationException is thrown, so
	 * replacing a model needs setModel(null) first.
	 */
	public void setModel(ContentModel model)
	{
		if (model == null)
		{
			removeChildrenNamed(ChoiceElement.qualifiedName);
			removeChildrenNamed(SimpleContent.QUALIFIED_TYPE);
			removeChildrenNamed(OccursFacet.QUALIFIED_ALL);
		}
		else if (countChildren(ChoiceElement.qualifiedName) != 0 || countChildren(SimpleContent.QUALIFIED_TYPE) != 0
			|| countChildren(OccursFacet.QUALIFIED_ALL) != 0) throw new UnsupportedOperationException(
			"Only allow one Model in ComplexType");
		else
			add((SchemaComponent)model);
	}

	/**
	 * Returns the first child of the first kind present, trying choice, then simple content, then
	 * occurs facet, or null when there is none.
	 */
	public ContentModel getModel()
	{
		ContentModel model = (ContentModel)getChild(ChoiceElement.qualifiedName, 0);
		if (model == null) model = (ContentModel)getChild(SimpleContent.QUALIFIED_TYPE, 0);
		if (model == null) model = (ContentModel)getChild(OccursFacet.QUALIFIED_ALL, 0);
		return model;
	}

	public boolean hasModel()
	{
		return countChildren(ChoiceElement.qualifiedName) > 0 || countChildren(SimpleContent.QUALIFIED_TYPE) > 0
			|| countChildren(OccursFacet.QUALIFIED_ALL) > 0;
	}

	/**
	 * Returns null both when there is no model and when the model is of another kind.
	 */
	public SimpleContent findSimpleContentModel()
	{
		ContentModel model = getModel();
		if (model instanceof SimpleContent) return (SimpleContent)model;
		return null;
	}

	public ChoiceElement findChoiceModel()
	{
		ContentModel model = getModel();
		if (model instanceof ChoiceElement) return (ChoiceElement)model;
		return null;
	}

	public OccursFacet findOccursFacetModel()
	{
		ContentModel model = getModel();
		if (model instanceof OccursFacet) return (OccursFacet)model;
		return null;
	}

	public boolean isSimpleContentModel()
	{
		ContentModel model = getModel();
		return model instanceof SimpleContent;
	}

	public boolean isChoiceModel()
	{
		ContentModel model = getModel();
		return model instanceof ChoiceElement;
	}

	public boolean isOccursFacetModel()
	{
		ContentModel model = getModel();
		return model instanceof OccursFacet;
	}
}
