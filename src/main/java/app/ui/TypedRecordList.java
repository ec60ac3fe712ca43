package app.ui;

import java.util.Iterator;

/**
 * Typed access to the attribute and attribute group children of the wrapped schema element.
 */
public class TypedRecordList extends SchemaComponent implements ParticleContainer  {

    public TypedRecordList(DomElement e) {
        super(e);
    }

    /**
     * Creates the child if it is absent, whereas findAttribute(false) may return null.
     */
    public SchemaAttribute getAttribute() {
        return findAttribute(true);
    }

    public SchemaAttribute findAttribute(boolean create) {
        return (SchemaAttribute) getChild(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, create);
    }

    public void addAttribute(SchemaAttribute item) {
        addChild((SchemaComponent) item);
    }

    public void removeAttribute(SchemaAttribute item) {
        removeChild((SchemaComponent) item);
    }

    public int indexOfAttribute(SchemaAttribute item) {
        return indexOfChild(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, item);
    }

    public int getAttributeCount() {
        return getChildCount(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME);
    }

    public SchemaAttribute getAttributeAt(int index) {
        return (SchemaAttribute) getChildAt(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, index);
    }

    /**
     * Returns the first match by name, or null. A null name throws.
     */
    public SchemaAttribute getAttributeByName(String name) {
        SchemaAttribute result = null;
        Iterator items = attributeIterator();
        while (items.hasNext()) {
            SchemaAttribute item = (SchemaAttribute) items.next();
            if (name.equals(item.getName())) {
                result = item;
                break;
            }
        }
        return result;
    }

    public Iterator attributeIterator() {
        Iterator iter = getChildren(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME).iterator();
        return iter;
    }

    /**
     * Creates the group if it is absent; findAttributeGroup(false) may return null.
     */
    public AttributeGroupElement getAttributeGroup() {
        return findAttributeGroup(true);
    }

    public AttributeGroupElement findAttributeGroup(boolean create) {
        return (AttributeGroupElement) getChild(AttributeGroupElement.QUALIFIED_ELEMENT_NAME, create);
    }

    public void addAttributeGroup(AttributeGroupElement item) {
        addChild((SchemaComponent) item);
    }

    public void removeAttributeGroup(AttributeGroupElement item) {
        removeChild((SchemaComponent) item);
    }

    public int indexOfAttributeGroup(AttributeGroupElement item) {
        return indexOfChild(AttributeGroupElement.QUALIFIED_ELEMENT_NAME, item);
    }

    public int getAttributeGroupCount() {
        return getChildCount(AttributeGroupElement.QUALIFIED_ELEMENT_NAME);
    }

    public AttributeGroupElement getAttributeGroupAt(int index) {
        return (AttributeGroupElement) getChildAt(AttributeGroupElement.QUALIFIED_ELEMENT_NAME, index);
    }

    /**
     * Returns the first group with that name, or null.
     */
    public AttributeGroupElement getAttributeGroupByName(String name) {
        AttributeGroupElement result = null;
        Iterator items = attributeGroupIterator();
        while (items.hasNext()) {
            AttributeGroupElement item = (AttributeGroupElement) items.next();
            if (name.equals(item.getName())) {
                result = item;
                break;
            }
        }
        return result;
    }

    public Iterator attributeGroupIterator() {
        Iterator iter = getChildren(AttributeGroupElement.QUALIFIED_ELEMENT_NAME).iterator();
        return iter;
    }
}
