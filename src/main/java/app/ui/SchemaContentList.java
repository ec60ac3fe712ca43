/*
 * Wraps a DOM element and gives access to three kinds of child element, those named by
 * KeyElement.qualifiedName, UniqueElement.qualifiedUniqueName and KeyRefElement.keyRefPath. Each
 * kind has its own get, add, remove, index, count and iterate methods, and each of these passes
 * that kind's tag name to the inherited child helpers. particleIterator instead walks every child
 * element in document order and wraps the ones of the three kinds in their matching classes.
 */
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

	public KeyElement getConstraint() { return getConstraintFlagged(true); }
	/**
	 * The create flag is passed straight to the inherited takeChild. getConstraint always passes
	 * true.
	 */
	public KeyElement getConstraintFlagged(boolean create)
	{
		return (KeyElement)takeChild(KeyElement.qualifiedName, create);
	}

	public void addConstraint(KeyElement item)
	{
		add(item);
	}

	public void removeConstraint(KeyElement item)
	{
		remove(item);
	}

	public int indexOfConstraint(KeyElement item)
	{
		return indexOfChild(KeyElement.qualifiedName, item);
	}

	public int countItems()
	{
		return countChildren(KeyElement.qualifiedName);
	}

	public KeyElement getConstraintAt(int index)
	{
		return (KeyElement)getChild(KeyElement.qualifiedName, index);
	}

	public Iterator constraintIterator()
	{
		return childrenNamed(KeyElement.qualifiedName).iterator();
	}

	/**
	 * Yields the children named KeyRefElement.keyRefPath, the same kind that getAttribute,
	 * getAttributeAt and countAll work on.
	 */
	public Iterator attributeIterator()
	{
		return childrenNamed(KeyRefElement.keyRefPath).iterator();
	}

	public Iterator particleIterator()
	{
		// A new list is built on every call, so each call returns new wrapper objects over the
		// same DOM children.
		List list = new ArrayList();
		Iterator i = getNode().childElementIterator();

		while(i.hasNext())
		{
			DomElement el = (DomElement)i.next();
			String name = el.getNodeName();
			// item stays null when the tag name matches none of the three names, so that child is
			// left out of the result.
			IdentityConstraint item = null;

			if(KeyElement.qualifiedName.equals(name))
			{
				item = new KeyElement(el);
			}
			else if(UniqueElement.qualifiedUniqueName.equals(name))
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

	public UniqueElement getAttributeGroup() { return findAttributeGroup(true); }
	public UniqueElement findAttributeGroup(boolean create)
	{
		return (UniqueElement)takeChild(UniqueElement.qualifiedUniqueName, create);
	}

	public void addAttributeGroup(UniqueElement item)
	{
		add(item);
	}

	public void removeAttributeGroup(UniqueElement item)
	{
		remove(item);
	}

	public int indexOfAttributeGroup(UniqueElement item)
	{
		return indexOfChild(UniqueElement.qualifiedUniqueName, item);
	}

	/**
	 * Counts only the children named UniqueElement.qualifiedUniqueName.
	 */
	public int getSize()
	{
		return countChildren(UniqueElement.qualifiedUniqueName);
	}

	public UniqueElement getAttributeGroupAt(int index)
	{
		return (UniqueElement)getChild(UniqueElement.qualifiedUniqueName, index);
	}

	public Iterator attributeGroupIterator()
	{
		return childrenNamed(UniqueElement.qualifiedUniqueName).iterator();
	}



	public KeyRefElement getAttribute() { return findAttribute(true); }
	public KeyRefElement findAttribute(boolean create)
	{
		return (KeyRefElement)takeChild(KeyRefElement.keyRefPath, create);
	}

	public void addAttribute(KeyRefElement item)
	{
		add(item);
	}

	public void removeAttribute(KeyRefElement item)
	{
		remove(item);
	}

	public int indexOfAttribute(KeyRefElement item)
	{
		return indexOfChild(KeyRefElement.keyRefPath, item);
	}

	/**
	 * Counts only the KeyRefElement.keyRefPath children, not all three kinds.
	 */
	public int countAll()
	{
		return countChildren(KeyRefElement.keyRefPath);
	}

	public KeyRefElement getAttributeAt(int index)
	{
		return (KeyRefElement)getChild(KeyRefElement.keyRefPath, index);
	}



}
