package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>This class is a specific SchemaComponent class, it handles the child
 * items KeyElement, UniqueElement and KeyRefElement.</p>
 */
public class SchemaContentList extends SchemaComponent implements
	ItemRegistry2
{
	public SchemaContentList(DomElement node)
	{
		super(node);
	}

	public KeyElement getAttribute() { return getAttribute(true); }
	public KeyElement getAttribute(boolean create)
	{
		return (KeyElement)getChildItem(KeyElement.qualifiedName, create);
	}

	public void addAttribute(KeyElement item)
	{
		addChild(item);
	}

	public void removeAttribute(KeyElement item)
	{
		removeChild(item);
	}

	public int indexOfAttribute(KeyElement item)
	{
		return indexOfChild(KeyElement.qualifiedName, item);
	}

	public int attributeCount()
	{
		return countChildren(KeyElement.qualifiedName);
	}

	public KeyElement getAttributeAt(int index)
	{
		return (KeyElement)getChildAt(KeyElement.qualifiedName, index);
	}

	public Iterator attributeIterator()
	{
		return childrenNamed(KeyElement.qualifiedName).iterator();
	}

	public Iterator particleIterator()
	{
		return childrenNamed(KeyRefElement.keyRefPath).iterator();
	}

	public Iterator getItems()
	{
		List list = new ArrayList();
		Iterator i = getNode().childElementIterator();

		while(i.hasNext())
		{
			DomElement el = (DomElement)i.next();
			String name = el.getTagName();
			IdentityConstraint item = null;

			if(KeyElement.qualifiedName.equals(name))
			{
				item = new KeyElement(el);
			}
			else if(UniqueElement.qualifiedName.equals(name))
			{
				item = new UniqueElement(el);
			}
			else if(KeyRefElement.keyRefPath.equals(name))
			{
				item = new KeyRefElement(el);
			}

			if(item != null) list.add(item);
		}

		return list.iterator();
	}

	public UniqueElement getElement() { return getElement(true); }
	public UniqueElement getElement(boolean create)
	{
		return (UniqueElement)getChildItem(UniqueElement.qualifiedName, create);
	}

	public void addElement(UniqueElement item)
	{
		addChild(item);
	}

	public void removeElement(UniqueElement item)
	{
		removeChild(item);
	}

	public int indexOfElement(UniqueElement item)
	{
		return indexOfChild(UniqueElement.qualifiedName, item);
	}

	public int elementCount()
	{
		return countChildren(UniqueElement.qualifiedName);
	}

	public UniqueElement getElementAt(int index)
	{
		return (UniqueElement)getChildAt(UniqueElement.qualifiedName, index);
	}

	public Iterator elementIterator()
	{
		return childrenNamed(UniqueElement.qualifiedName).iterator();
	}



	public KeyRefElement getParticle() { return getParticle(true); }
	public KeyRefElement getParticle(boolean create)
	{
		return (KeyRefElement)getChildItem(KeyRefElement.keyRefPath, create);
	}

	public void addParticle(KeyRefElement item)
	{
		addChild(item);
	}

	public void removeParticle(KeyRefElement item)
	{
		removeChild(item);
	}

	public int indexOfParticle(KeyRefElement item)
	{
		return indexOfChild(KeyRefElement.keyRefPath, item);
	}

	public int particleCount()
	{
		return countChildren(KeyRefElement.keyRefPath);
	}

	public KeyRefElement getParticleAt(int index)
	{
		return (KeyRefElement)getChildAt(KeyRefElement.keyRefPath, index);
	}



}
