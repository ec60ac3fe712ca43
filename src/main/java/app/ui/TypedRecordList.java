/*
 * Wraps a DOM element as a schema component whose children are attributes and attribute groups.
 * Each of the two kinds has the same set of accessors: get-or-create, add, remove, index, count,
 * positional get, lookup by name and iteration. Every accessor passes that kind's qualified name
 * to the SchemaComponent helpers, so each call works on one kind of child only.
 */
package app.ui;

import java.util.Iterator;

public class TypedRecordList extends SchemaComponent implements ParticleContainer  {

    public TypedRecordList(DomElement e) {
        super(e);
    }

    /**
     * Creates the child if it is absent, whereas getAttribute(false) may return null.
     */
    public SchemaAttribute getFirstAttribute() {
        return getAttribute(true);
    }

    public SchemaAttribute getAttribute(boolean create) {
        return (SchemaAttribute) takeChild(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, create);
    }

    public void addAttribute(SchemaAttribute item) {
        add((SchemaComponent) item);
    }

    public void removeAttribute(SchemaAttribute item) {
        remove((SchemaComponent) item);
    }

    /**
     * The index is looked up with the attribute qualified name, not across all children.
     */
    public int indexOfAttribute(SchemaAttribute item) {
        return indexOfChild(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, item);
    }

    public int attributeCount() {
        return countChildren(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME);
    }

    public SchemaAttribute getAttributeAt(int index) {
        return (SchemaAttribute) getChild(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME, index);
    }

    /**
     * Linear scan that returns the first attribute whose name equals the argument, or null when
     * none does; a null argument throws NullPointerException at equals.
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
        return childrenNamed(SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME).iterator();
    }

    /**
     * Creates the group if it is absent; findParticle(false) may return null.
     */
    public AttributeGroupElement getParticle() {
        return findParticle(true);
    }

    public AttributeGroupElement findParticle(boolean create) {
        return (AttributeGroupElement) takeChild(AttributeGroupElement.qualifiedName, create);
    }

    public void addParticle(AttributeGroupElement item) {
        add((SchemaComponent) item);
    }

    public void removeParticle(AttributeGroupElement item) {
        remove((SchemaComponent) item);
    }

    /**
     * The index is looked up with the attribute-group qualified name only.
     */
    public int indexOfParticle(AttributeGroupElement item) {
        return indexOfChild(AttributeGroupElement.qualifiedName, item);
    }

    public int particleCount() {
        return countChildren(AttributeGroupElement.qualifiedName);
    }

    public AttributeGroupElement getParticleAt(int index) {
        return (AttributeGroupElement) getChild(AttributeGroupElement.qualifiedName, index);
    }

    /**
     * Same first-match scan as getAttributeByName, over attribute groups; a null name throws
     * NullPointerException at equals.
     */
    public AttributeGroupElement getParticleByName(String name) {
        AttributeGroupElement result = null;
        Iterator items = particleIterator();
        while (items.hasNext()) {
            AttributeGroupElement item = (AttributeGroupElement) items.next();
            if (name.equals(item.getName())) {
                result = item;
                break;
            }
        }
        return result;
    }

    public Iterator particleIterator() {
        return childrenNamed(AttributeGroupElement.qualifiedName).iterator();
    }
}
