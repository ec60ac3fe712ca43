package app.ui;

public abstract class ComplexType extends NodeBase
{
	public static final String BASE_KEY = "base";

	public ComplexType(DomElement element)
	{
		super(element);
	}

	public String getBase()
	{
		return getElement().getString(BASE_KEY);
	}

	public void setBase(String type)
	{
		getElement().setString(BASE_KEY, type);
	}

	public ChoiceElement getChoiceModel()
	{
		return (ChoiceElement)getChild(ChoiceElement.NAME);
	}

	public SimpleContent getSimpleContentModel()
	{
		return (SimpleContent)getChild(SimpleContent.NAME);
	}

	public OccursFacet getOccursFacetModel()
	{
		return (OccursFacet)getChild(OccursFacet.QUALIFIED_ALL);
	}

	public void setModel(ContentModel model)
	{
		if (model == null)
		{
			removeChild(ChoiceElement.NAME);
			removeChild(SimpleContent.NAME);
			removeChild(OccursFacet.QUALIFIED_ALL);
		}
		else if (countChild(ChoiceElement.NAME) != 0 || countChild(SimpleContent.NAME) != 0
			|| countChild(OccursFacet.QUALIFIED_ALL) != 0) throw new UnsupportedOperationException(
			"Only allow one Model in ComplexType");
		else
			setChild((SchemaComponent)model);
	}

	public ContentModel getModel()
	{
		ContentModel model = (ContentModel)findChild(ChoiceElement.NAME, 0);
		if (model == null) model = (ContentModel)findChild(SimpleContent.NAME, 0);
		if (model == null) model = (ContentModel)findChild(OccursFacet.QUALIFIED_ALL, 0);
		return model;
	}

	public boolean hasModel()
	{
		return countChild(ChoiceElement.NAME) > 0 || countChild(SimpleContent.NAME) > 0
			|| countChild(OccursFacet.QUALIFIED_ALL) > 0;
	}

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
